package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** J39: the bill pages load; a loan bill is repaid through the escrow page and its page reloads. */
public class BillActivityTest extends AppCase {

	@Test
	public void repaysALoanBill() throws Exception {
		login("demo");
		BillActivity a = launch(BillActivity.class);
		// the action bar spans the screen while its right action is gone
		assertEquals(a.getWindow().getDecorView().getWidth(), ((View) a.findViewById(R.id.act_bar_title).getParent()).getWidth());
		ViewPager p = a.findViewById(R.id.pager);
		ListView loans = (ListView) ((ViewGroup) p.getChildAt(0)).getChildAt(0);
		ListView collecting = (ListView) ((ViewGroup) p.getChildAt(1)).getChildAt(0);
		expect(1, () -> rows(loans));
		expect(4, () -> rows(collecting));
		view(loans, 1).findViewById(R.id.pager_row_repay).performClick();
		idle();
		assertEquals(-1, pay(a).getIntExtra("error", 0));
		assertEquals(5, row("bids", "id", 17).getIntValue("status"));
		expect(0, () -> rows(loans));
	}
}
