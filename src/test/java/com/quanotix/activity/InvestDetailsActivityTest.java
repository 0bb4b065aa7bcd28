package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A bid's details; its buttons are followed by the tests of the screens they open. */
public class InvestDetailsActivityTest extends AppCase {

	/** Opens the details with the caller's intent and waits for the bid to show. */
	static InvestDetailsActivity details(Intent it) {
		InvestDetailsActivity a = launch(InvestDetailsActivity.class, it);
		// The content may be hidden until the bid loads, so fields read before this can be empty.
		expect(View.VISIBLE, () -> a.findViewById(R.id.invest_details_content).getVisibility());
		return a;
	}

	/** The screen that a button of bid borrowId's details starts. */
	static Intent open(String borrowId, int button) {
		InvestDetailsActivity a = details(new Intent(RuntimeEnvironment.getApplication(), InvestDetailsActivity.class)
				.putExtra("borrowId", borrowId));
		click(a, button);
		// Null if the button starts nothing.
		return shadowOf(a).getNextStartedActivity();
	}

	/** Waits for n rows in a list screen, taps the first and returns the details it opens. */
	static InvestDetailsActivity fromList(Activity a, int list, int n) {
		ListView lv = a.findViewById(list);
		expect(n, () -> rows(lv));
		tap(lv, 1);
		return details(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void showsTheBid() {
		login("demo");
		InvestDetailsActivity a = details(new Intent(RuntimeEnvironment.getApplication(), InvestDetailsActivity.class)
				.putExtra("borrowId", "1"));
		assertEquals("个人消费周转", text(a, R.id.invest_details_name));
		assertEquals("12%", text(a, R.id.invest_details_rate));
		assertEquals("lisi", text(a, R.id.invest_details_borrower));
		// Opened directly, bid 1 shows the invest button; a loan opened from PayBid hides it.
		assertEquals(View.VISIBLE, a.findViewById(R.id.invest_details_invest).getVisibility());
	}
}
