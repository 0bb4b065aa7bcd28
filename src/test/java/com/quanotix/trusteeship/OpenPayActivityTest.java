/*
 * Takes wangwu from the withdraw screen through the open-account dialog to the form. It checks the
 * empty-name warning, submits the form and checks the escrow account stored for the user.
 */
package com.quanotix.trusteeship;

import static org.junit.Assert.assertEquals;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** A user without an escrow account is sent from the withdraw screen to open one. */
public class OpenPayActivityTest extends AppCase {

	@Test
	public void opensAnAccount() throws Exception {
		login("wangwu");
		RechargeWithdrawActivity r = RechargeWithdrawActivityTest.open(R.id.withdraw);
		expect("您还未开通托管账户，是否开通？", () -> dialog());
		confirm();
		OpenPayActivity a = follow(r);
		// The phone field is already filled from the user's record before anything is typed.
		expect("13800000003", () -> text(a, R.id.edt_phone1));
		click(a, R.id.bn_ok);
		assertEquals("请输入真实姓名", toast());
		type(a, R.id.edt_realname, "王五");
		type(a, R.id.edt_idNo, "110101199202023456");
		type(a, R.id.edt_email, "wangwu@example.com");
		click(a, R.id.bn_ok);
		assertEquals(-1, pay(a).getIntExtra("error", 0));
		assertEquals("PNR100003", row("users", "username", "wangwu").getString("payAccount"));
	}
}
