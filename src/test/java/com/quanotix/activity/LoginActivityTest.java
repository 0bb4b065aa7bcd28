package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import com.quanotix.AppCase;
import com.quanotix.BaseApplication;
import com.quanotix.hzlj.R;

import org.junit.Test;

public class LoginActivityTest extends AppCase {

	private LoginActivity loginAs(String name, String pwd) {
		LoginActivity a = launch(LoginActivity.class);
		type(a, R.id.login_username_et, name);
		type(a, R.id.login_pwd_et, pwd);
		click(a, R.id.login_login_bt);
		return a;
	}

	@Test
	public void logsInAndAsksForTheGesture() {
		LoginActivity a = loginAs("demo", "demo123");
		expect("1", () -> BaseApplication.getInstance().getUser_2().getId());
		assertEquals(UnlockGesturePasswordActivity.class.getName(), next(a));
	}

	@Test
	public void refusesAWrongPassword() {
		loginAs("demo", "wrong");
		expect("用户名或密码错误", () -> toast());
		assertEquals(false, BaseApplication.getInstance().getUser_2().isLogged());
	}
}
