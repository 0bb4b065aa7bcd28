/*
 * Each test reaches its screen through tap. tap opens MainActivity2back's transfer tab, waits for
 * its four rows, presses one row's toBid button and follows the activity started. bid then enters
 * a price on the auction screen. The tests check the server data after paying, confirming an ended
 * auction, the countdown stopping with the screen, and the prompt for a user with no escrow
 * account.
 */
package com.quanotix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quanotix.AppCase;
import com.quanotix.activity.MainActivity2back;
import com.quanotix.activity.TenderBidActivity;
import com.quanotix.activity.TransferInfoActivity;
import com.quanotix.hzlj.R;
import com.quanotix.manager.Constant;
import com.quanotix.trusteeship.OpenPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The debts on auction in MainActivity2back's transfer tab: bidding in one, confirming a finished one. */
public class TransferFragmentTest extends AppCase {

	/** Opens the screen that the button of the tab's row starts (debts 1 and 3 running, 2 ended with a bid). */
	private static <T extends Activity> T tap(int row) throws Exception {
		MainActivity2back m = launch(MainActivity2back.class);
		click(m, R.id.main_tab_transfer);
		TransferFragment f = (TransferFragment) m.getSupportFragmentManager().findFragmentByTag("3");
		expect(4, () -> f.transferAdapter.getCount());
		// Passing null as the recycled view makes the adapter build a new row, whose button is
		// clicked without the list laying that row out.
		f.transferAdapter.getView(row, null, f.mTransferListView).findViewById(R.id.toBid).performClick();
		return follow(m);
	}

	private static TenderBidActivity bid(String price) throws Exception {
		// Row 2 leads to the auction for debt 3, whose price the bid test checks.
		TenderBidActivity a = tap(2);
		expect(true, () -> a.findViewById(R.id.tender_bid_ok).isEnabled());
		type(a, R.id.tender_bid_price, price);
		click(a, R.id.tender_bid_ok);
		return a;
	}

	@Test
	public void bidsInAnAuction() throws Exception {
		login("demo");
		TenderBidActivity a = bid("10000");
		assertEquals(-1, pay(a).getIntExtra("error", 0));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(broadcast(Constant.ACTION_REFRESH_TRANS_LIST));
		// The 10,000 bid becomes debt 3's highest price and is frozen on demo's account, user 1.
		assertEquals(10000, row("debts", "id", 3).getDoubleValue("max_price"), 0.01);
		assertEquals(10000, row("users", "id", 1).getDoubleValue("frozen_amount"), 0.01);
	}

	@Test
	public void transferorConfirmsTheDeal() throws Exception {
		login("demo");
		// Row 1 is debt 2, which ended with a bid of 19,500 from lisi.
		TransferInfoActivity a = tap(1);
		assertEquals("lisi", text(a, R.id.transfer_info_buyer));
		assertEquals("￥19,500.00", text(a, R.id.transfer_info_price));
		click(a, R.id.transfer_info_confirm);
		assertEquals(-1, pay(a).getIntExtra("error", 0));
		expect(View.GONE, () -> a.findViewById(R.id.transfer_info_confirm).getVisibility());
		assertEquals(4, row("debts", "id", 2).getIntValue("status"));
		// Demo's balance goes from 50,000 to 50,000 + 19,500 = 69,500, and invest 3 passes to user
		// 2.
		assertEquals(69500, row("users", "id", 1).getDoubleValue("balance"), 0.01);
		assertEquals("2", row("invests", "id", 3).getString("userId"));
	}

	/** A debt ending in 40 days and an hour counts down from 1 month 9 days; closing the screen stops it. */
	@Test
	public void countsDownInMonthsAndDaysUntilClosed() {
		// The end time is now plus 40 days and an hour, in the {"time": ms} form. The extra hour
		// keeps the time left above 40 days while the test runs.
		row("debts", "id", 1).put("end_time", JSON.parseObject("{\"time\":" + (System.currentTimeMillis() + 40 * 86400000L + 3600000) + "}"));
		ActivityController<MainActivity2back> c = Robolectric.buildActivity(MainActivity2back.class).setup();
		click(c.get(), R.id.main_tab_transfer);
		TransferFragment f = (TransferFragment) c.get().getSupportFragmentManager().findFragmentByTag("3");
		expect(4, () -> f.transferAdapter.getCount());
		TextView t = f.mTransferListView.findViewById(R.id.tv_transfer_time);
		expect(true, () -> t.getText().toString().startsWith("剩余 1月9天"));
		// The controller is kept so the screen can be paused, stopped and destroyed. The text is
		// then sampled, and it must not change over three more seconds of looper time.
		c.pause().stop().destroy();
		String left = t.getText().toString();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(left, t.getText().toString());
	}

	@Test
	public void withoutEscrowAccountOffersToOpenOne() throws Exception {
		login("wangwu");
		TenderBidActivity a = bid("10000");
		// wangwu has no escrow account, so the same bid ends in a dialog whose OK opens
		// OpenPayActivity.
		expect("您未开通资金托管账号", () -> dialog());
		confirm();
		assertEquals(OpenPayActivity.class.getName(), next(a));
	}
}
