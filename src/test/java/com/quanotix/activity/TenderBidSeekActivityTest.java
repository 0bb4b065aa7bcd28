/*
 * Both tests go through bid, which opens the invest screen for bid 4 as its details page would,
 * enters an amount and the trade password, and confirms. The tests then differ in whether the
 * balance covers the amount.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;
import com.quanotix.trusteeship.RechargeWithdrawActivity;

import org.junit.Test;

/** Investing in a bid opened from its details, through the escrow page; a low balance offers recharge. */
public class TenderBidSeekActivityTest extends AppCase {

	private TenderBidSeekActivity bid(String amount) {
		login("demo");
		TenderBidSeekActivity a = launch(TenderBidSeekActivity.class, InvestDetailsActivityTest.open("4", R.id.invest_details_invest));
		expect("1000元", () -> text(a, R.id.minAmount));
		type(a, R.id.inputAmount, amount);
		type(a, R.id.transpwd_edt, "123456");
		click(a, R.id.toBid);
		confirm();
		return a;
	}

	@Test
	public void investsThroughTheEscrowPage() throws Exception {
		TenderBidSeekActivity a = bid("2000");
		assertEquals(-1, pay(a).getIntExtra("error", 0));
		// After investing 2000, bid 4 has 2000 invested and demo's balance drops from 50,000 to
		// 48,000.
		assertEquals(2000, row("bids", "id", 4).getDoubleValue("has_invest_amount"), 0.01);
		assertEquals(48000, row("users", "username", "demo").getDoubleValue("balance"), 0.01);
		assertTrue(broadcast("com.quanotix.refresh_index"));
	}

	@Test
	public void lowBalanceOffersRecharge() {
		// 60000 is above the 50,000 balance, so the screen started next is recharge.
		assertEquals(RechargeWithdrawActivity.class.getName(), next(bid("60000")));
	}
}
