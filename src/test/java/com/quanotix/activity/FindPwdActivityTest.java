package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.quanotix.AppCase;
import com.quanotix.BaseApplication;
import com.quanotix.hzlj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A forgotten login password: the mobile checked by its SMS code, a new password set, then a login with it. */
public class FindPwdActivityTest extends AppCase {

	/** The message of the dialog shown last, or null. */
	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null ? null : ((TextView) d.findViewById(R.id.warn_content_tv)).getText().toString();
	}

	@Test
	public void resetsThePasswordAndLogsIn() {
		LoginActivity login = launch(LoginActivity.class);
		click(login, R.id.find_password_tv);
		FindPwdActivity f = launch(FindPwdActivity.class, shadowOf(login).getNextStartedActivity());
		RegisterActivityTest.smsCode(f, server.data, "13800000001");
		click(f, R.id.toNext);
		expect(true, () -> shadowOf(f).peekNextStartedActivity() != null);
		Intent it = shadowOf(f).getNextStartedActivity();
		assertEquals(SetPwdActivity.class.getName(), it.getComponent().getClassName());
		SetPwdActivity s = launch(SetPwdActivity.class, it);
		type(s, R.id.findpwd_pwd_et, "demo456");
		click(s, R.id.findpwd_next_bt);
		expect("密码重置成功!", () -> dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.warn_sure_bt).performClick();
		assertTrue(s.isFinishing());
		LoginActivityTest.loginAs("demo", "demo456");
		expect("1", () -> BaseApplication.getInstance().getUser_2().getId());
	}
}
