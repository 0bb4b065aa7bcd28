package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J22: a bid's details and the screens its buttons open. */
public class InvestDetailsActivityTest extends AppCase {

	/** Opens the details with the caller's intent and waits for the bid to show. */
	static InvestDetailsActivity details(Intent it) {
		InvestDetailsActivity a = launch(InvestDetailsActivity.class, it);
		expect(View.VISIBLE, () -> a.findViewById(R.id.invest_details_content).getVisibility());
		return a;
	}

	/** The screen that a button of bid borrowId's details starts. */
	static Intent open(String borrowId, int button) {
		InvestDetailsActivity a = details(new Intent(RuntimeEnvironment.getApplication(), InvestDetailsActivity.class)
				.putExtra("borrowId", borrowId));
		click(a, button);
		return shadowOf(a).getNextStartedActivity();
	}

	/** Waits for n rows in a list screen, taps the first and returns the details it opens. */
	static InvestDetailsActivity fromList(Activity a, int list, int n) {
		ListView lv = a.findViewById(list);
		expect(n, () -> lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - 2);
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, lv.getItemIdAtPosition(1));
		return details(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void showsTheBidAndOpensItsMaterialsAndBlacklist() throws Exception {
		login("demo");
		InvestDetailsActivity a = details(new Intent(RuntimeEnvironment.getApplication(), InvestDetailsActivity.class)
				.putExtra("borrowId", "1"));
		assertEquals("个人消费周转", text(a, R.id.invest_details_name));
		assertEquals("12%", text(a, R.id.invest_details_rate));
		assertEquals("lisi", text(a, R.id.invest_details_borrower));
		assertEquals(View.VISIBLE, a.findViewById(R.id.invest_details_invest).getVisibility());
		click(a, R.id.invest_details_audit);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(AuditSubjectsActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(3, new JSONArray(it.getStringExtra("list")).length());
		click(a, R.id.invest_details_blacklist);
		it = shadowOf(a).getNextStartedActivity();
		assertEquals(AddBlacklistActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("lisi", it.getStringExtra("name"));
		assertEquals("1", it.getStringExtra("bid_id"));
	}
}
