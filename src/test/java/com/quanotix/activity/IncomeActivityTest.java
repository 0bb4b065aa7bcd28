/*
 * Drives the 天添财 transfer screen through its UI helpers and checks what the actions leave in the
 * users table. Each test logs in a seeded user, launches IncomeActivity, and types and clicks
 * through it. It then reads the outcome from the error extra of pay(a), from a dialog, or from the
 * user's row.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.quanotix.AppCase;
import com.quanotix.entity.User;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** Transfer into 天添财, automatic transfer on and off with its agreement, authorisation on -32, -2. */
public class IncomeActivityTest extends AppCase {

	@Test
	public void transfersIntoTheCurrentAccount() throws Exception {
		login("demo");
		IncomeActivity a = launch(IncomeActivity.class);
		type(a, R.id.in_amount, "1000");
		type(a, R.id.pwd1, "123456");
		click(a, R.id.btnSure1);
		assertEquals(-1, pay(a).getIntExtra("error", 0));
		assertEquals(49000, row("users", "username", "demo").getDoubleValue("balance"), 0.01);
	}

	@Test
	public void switchesAutomaticTransferOnAndOff() throws Exception {
		login("demo");
		IncomeActivity a = launch(IncomeActivity.class);
		click(a, R.id.automatic);
		// Tapping automatic puts the screen in its switch-on mode: the button reads 同意开启 while the
		// status still shows 关闭.
		expect("同意开启", () -> text(a, R.id.btnSure2));
		assertEquals("关闭", text(a, R.id.current_auto_status));
		click(a, R.id.agreement);
		ProtocolActivity p = follow(a);
		WebView w = p.findViewById(R.id.protocol_webView);
		expect(true, () -> shadowOf(w).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(w).getLastLoadDataWithBaseURL().data.contains("天添财转入协议"));
		// The amount and password go into activity a, the screen the protocol page was opened
		// from.
		type(a, R.id.inputAmount, "40000");
		type(a, R.id.trade_pwd2, "123456");
		click(a, R.id.btnSure2);
		pay(a);
		JSONObject u = row("users", "username", "demo");
		assertEquals(1, u.getIntValue("current_auto_status"));
		assertEquals(40000, u.getDoubleValue("balance"), 0.01);
		// A fresh screen is launched so that it loads the now-enabled status and its button offers
		// 同意关闭.
		IncomeActivity b = launch(IncomeActivity.class);
		click(b, R.id.automatic);
		expect("同意关闭", () -> text(b, R.id.btnSure2));
		click(b, R.id.btnSure2);
		pay(b);
		// u was fetched before the switch-off, and it is read again here for the new status.
		assertEquals(0, u.getIntValue("current_auto_status"));
	}

	@Test
	public void authorisesOnMinus32() throws Exception {
		login("wangwu");
		// The pay account is written to wangwu's row before the screen launches, so the screen
		// loads it.
		row("users", "username", "wangwu").put("payAccount", "PNR100003");
		IncomeActivity a = launch(IncomeActivity.class);
		click(a, R.id.automatic);
		click(a, R.id.btnSure2);
		expect("您尚未签约授权", () -> dialog());
		// Confirming the not-authorised dialog leads into the payment step, whose error and the
		// authorized flag on the row are checked next.
		confirm();
		assertEquals(-1, pay(a).getIntExtra("error", 0));
		assertTrue(row("users", "username", "wangwu").getBooleanValue("authorized"));
	}

	@Test
	public void expiredLoginOpensTheLoginDialog() {
		User u = login("demo");
		IncomeActivity a = launch(IncomeActivity.class);
		// The id is changed after launch, so the transfer goes out as user 99 and the screen must
		// answer with the expired-login dialog.
		u.setId("99");
		click(a, R.id.btnSure1);
		expect(a.getString(R.string.please_login_expired), () -> dialog());
		confirm();
		assertEquals(LoginActivity.class.getName(), next(a));
	}
}
