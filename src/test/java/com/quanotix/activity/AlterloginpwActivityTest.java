package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.quanotix.AppCase;
import com.quanotix.BaseApplication;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** The login password changed with an SMS code, then logged out. */
public class AlterloginpwActivityTest extends AppCase {

	/** Fills AlterPwFragment on the bound phone of demo with the code the stand-in keeps, and submits. */
	static void change(Activity a, JSONObject sms, String old, String pw) {
		// The bound phone arrives with the user's data, so the test waits for it.
		expect("13800000001", () -> text(a, R.id.phone));
		type(a, R.id.old_pw, old);
		type(a, R.id.new_pw, pw);
		type(a, R.id.new_pw_re, pw);
		click(a, R.id.getcode);
		// The code can only be read once the server has recorded it under the phone.
		expect(true, () -> sms.containsKey("13800000001"));
		type(a, R.id.code, sms.getString("13800000001"));
		click(a, R.id.bn_ok);
		expect("密码修改成功，请重新登录", () -> toast());
		// After a change the user is logged out and sent to the login screen.
		assertEquals(LoginActivity.class.getName(), next(a));
		assertEquals(false, BaseApplication.getInstance().getUser_2().isLogged());
	}

	@Test
	public void changesTheLoginPassword() {
		login("demo");
		change(launch(AlterloginpwActivity.class), server.data.getJSONObject("sms"), "demo123", "demo456");
		assertEquals("demo456", row("users", "id", 1).getString("pwd"));
	}
}
