/*
 * Starts at LoginActivity and opens the forgotten-password screen, filling its SMS code with
 * RegisterActivityTest.smsCode for 13800000001. It then moves to SetPwdActivity. A three-character
 * password is refused with a toast, while demo456 is accepted, confirmed in a dialog and stored as
 * user 1's pwd.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** A forgotten login password: the mobile checked by its SMS code, then a new password set; a refused one shows why. */
public class FindPwdActivityTest extends AppCase {

	@Test
	public void resetsThePassword() throws Exception {
		LoginActivity login = launch(LoginActivity.class);
		click(login, R.id.find_password_tv);
		FindPwdActivity f = follow(login);
		RegisterActivityTest.smsCode(f, server.data, "13800000001");
		click(f, R.id.toNext);
		// Peeking waits for the started screen without taking it from the queue, so follow can
		// still take it.
		expect(true, () -> shadowOf(f).peekNextStartedActivity() != null);
		SetPwdActivity s = follow(f);
		type(s, R.id.findpwd_pwd_et, "d45");
		click(s, R.id.findpwd_next_bt);
		expect("密码至少6位", () -> toast());
		assertFalse(s.isFinishing());
		type(s, R.id.findpwd_pwd_et, "demo456");
		click(s, R.id.findpwd_next_bt);
		expect("密码重置成功!", () -> dialog());
		confirm();
		assertTrue(s.isFinishing());
		assertEquals("demo456", row("users", "id", 1).getString("pwd"));
	}
}
