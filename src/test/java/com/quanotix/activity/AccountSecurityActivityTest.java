/*
 * Opens security screens from the account list, completes each with its fill step and returns its
 * result code. It then checks the row's status text and the backend's user row.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.function.Consumer;

/** The status rows, the security question gate, binding an e-mail and a phone. */
public class AccountSecurityActivityTest extends AppCase {

	private static String status(Activity a, int row) {
		ListView lv = a.findViewById(R.id.account_secu_list);
		return text(view(lv, row), R.id.description);
	}

	/** Taps the row, checks the screen and request code it opens, and runs that screen with fill. */
	private static void open(Activity a, int row, Class<? extends Activity> c, int code, Consumer<Activity> fill) {
		((ListView) a.findViewById(R.id.account_secu_list)).performItemClick(null, row, row);
		IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		// Class and request code are compared as one string, so a mismatch shows both.
		assertEquals(c.getName() + " " + code, r.intent.getComponent().getClassName() + " " + r.requestCode);
		Activity s = launch(c, r.intent);
		fill.accept(s);
		click(s, R.id.bn_ok);
		expect(true, s::isFinishing);
		// Only the result code goes back, with null data, under the intent that was started.
		shadowOf(a).receiveResult(r.intent, shadowOf(s).getResultCode(), null);
	}

	@Test
	public void asksForAQuestionFirstThenBindsAnEmail() {
		login("wangwu");
		AccountSecurityActivity a = launch(AccountSecurityActivity.class);
		expect("未设置", () -> status(a, 2));
		// With no security question set, the e-mail row first opens the question screen with code
		// 1177.
		open(a, 2, SecurityAnsActivity.class, 1177, s -> {
			type(s, R.id.security_question, "小学名称？");
			type(s, R.id.security_answer, "实验小学");
		});
		expect("", () -> status(a, 0));
		assertEquals("实验小学", row("users", "id", 3).getString("answer"));
		// The same row now opens the e-mail screen. The shown address keeps only its first letter
		// and domain.
		open(a, 2, SecurityEmailActivity.class, 4096, s -> type(s, R.id.security_email, "wangwu@example.com"));
		expect("w***@example.com", () -> status(a, 2));
		assertEquals("wangwu@example.com", row("users", "id", 3).getString("email"));
	}

	@Test
	public void bindsAPhoneWithItsSmsCode() {
		login("demo");
		AccountSecurityActivity a = launch(AccountSecurityActivity.class);
		expect("138****0001", () -> status(a, 1));
		// The register test's helper enters the phone and its SMS code from the backend's data.
		// The row then shows 13900000009 as 139****0009.
		open(a, 1, SecurityPhoneActivity.class, 4096, s -> RegisterActivityTest.smsCode(s, server.data, "13900000009"));
		expect("139****0009", () -> status(a, 1));
		assertEquals("13900000009", row("users", "id", 1).getString("cellPhone"));
	}
}
