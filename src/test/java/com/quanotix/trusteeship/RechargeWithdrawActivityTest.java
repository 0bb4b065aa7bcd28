/*
 * open starts CapitalActivity, presses its recharge or withdraw button and follows to
 * RechargeWithdrawActivity. The tests then pay through the escrow flow and check demo's balance,
 * the amount rules and the withdraw records. They also check the card binding offered to a user
 * who has an account but no card.
 */
package com.quanotix.trusteeship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import com.quanotix.AppCase;
import com.quanotix.activity.CapitalActivity;
import com.quanotix.activity.WithdrawRecordActivity;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** Recharge and withdraw from the account tab's buttons, and binding a card on -320. */
public class RechargeWithdrawActivityTest extends AppCase {

	static RechargeWithdrawActivity open(int button) throws Exception {
		CapitalActivity c = launch(CapitalActivity.class);
		click(c, button);
		return follow(c);
	}

	@Test
	public void recharges() throws Exception {
		login("demo");
		RechargeWithdrawActivity a = open(R.id.recharge);
		// 58,000 matches the 50,000 balance plus the 8,000 blocked shown on the capital screen.
		expect("58,000.00", () -> text(a, R.id.totalAmount));
		assertEquals("50,000.00", text(a, R.id.restAmount));
		type(a, R.id.withdraw_amount, "2000");
		click(a, R.id.withdraw_ok);
		assertEquals(-1, pay(a).getIntExtra("error", 0));
		assertEquals(52000, row("users", "username", "demo").getDoubleValue("balance"), 0.01);
	}

	@Test
	public void withdrawsWithinTheLimit() throws Exception {
		login("demo");
		RechargeWithdrawActivity a = open(R.id.withdraw);
		expect("50,000.00", () -> text(a, R.id.restAmount));
		// 50000.5 is 0.5 over the 50,000 available and is refused with a toast. The lone "." typed
		// next gets a different refusal, in a dialog.
		type(a, R.id.withdraw_amount, "50000.5");
		click(a, R.id.withdraw_ok);
		assertEquals("提现金额超出可提金额，请重新输入", toast());
		type(a, R.id.withdraw_amount, ".");
		click(a, R.id.withdraw_ok);
		expect("参数不完整或格式不正确", () -> dialog());
		confirm();
		type(a, R.id.withdraw_amount, "1000");
		click(a, R.id.withdraw_ok);
		assertEquals(-1, pay(a).getIntExtra("error", 0));
		assertEquals(49000, row("users", "username", "demo").getDoubleValue("balance"), 0.01);
		click(a, R.id.top_right_ll);
		WithdrawRecordActivity w = follow(a);
		ListView l = w.findViewById(R.id.record_list);
		// There are five records, with the new 1,000.00 withdrawal in row 1.
		expect(5, l::getCount);
		assertEquals("1,000.00", text(view(l, 1), R.id.record_amount));
	}

	@Test
	public void bindsACardOn320() throws Exception {
		login("wangwu");
		// wangwu is given an account first, so the withdraw screen asks for a card instead of an
		// account.
		row("users", "username", "wangwu").put("payAccount", "PNR100003");
		RechargeWithdrawActivity a = open(R.id.withdraw);
		expect("您尚未绑定银行卡，是否现在绑定？", () -> dialog());
		confirm();
		assertEquals(-1, pay(a, "bankName=CMB", "account=6225880100001111").getIntExtra("error", 0));
		assertNotNull(row("cards", "account", "6225880100001111"));
	}
}
