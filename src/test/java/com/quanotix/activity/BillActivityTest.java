package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The bill pages load; a loan bill is repaid through the escrow page and its page reloads. */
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
		// Repaying goes through the escrow page, whose returned intent pay(a) inspects.
		view(loans, 1).findViewById(R.id.pager_row_repay).performClick();
		idle();
		assertEquals(-1, pay(a).getIntExtra("error", 0));
		// After the repayment, bid 17 is stored with status 5.
		assertEquals(5, row("bids", "id", 17).getIntValue("status"));
		// The loan page reloads and the repaid bill drops out.
		expect(0, () -> rows(loans));
	}

	/**
	 * This counts the live Volley dispatcher threads in the whole JVM, so the test only compares
	 * it with the count taken before.
	 */
	private static long dispatchers() {
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher).count();
	}

	/** Closing the screen ends the threads of its request queue. */
	@Test
	public void stopsItsQueueWhenClosed() {
		login("demo");
		long before = dispatchers();
		ActivityController<BillActivity> c = Robolectric.buildActivity(BillActivity.class).setup();
		// Idling lets the screen's first requests start its queue.
		idle();
		assertTrue(dispatchers() > before);
		c.pause().stop().destroy();
		// The threads end some time after the queue stops, so the count is polled.
		expect(true, () -> dispatchers() <= before);
	}
}
