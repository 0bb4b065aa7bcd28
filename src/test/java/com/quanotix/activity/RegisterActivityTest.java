package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.quanotix.AppCase;
import com.quanotix.hzlj.R;
import com.quanotix.manager.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Sign-up from the login screen: SMS code, the new user and its password, its name back in the login field. */
public class RegisterActivityTest extends AppCase {

	/** Has the stand-in send a code to phone by the screen's getcode button and types it in. */
	static void smsCode(Activity a, JSONObject data, String phone) {
		type(a, R.id.phone, phone);
		click(a, R.id.getcode);
		// Waits until the server holds a code for this phone, then types that code.
		expect(true, () -> data.getJSONObject("sms").containsKey(phone));
		type(a, R.id.verifyCode, data.getJSONObject("sms").getString(phone));
	}

	@Test
	public void signsUp() {
		LoginActivity login = launch(LoginActivity.class);
		click(login, R.id.register);
		// Started for a result so the new name can come back to the login screen.
		IntentForResult r = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(Constant.ReqRegister, r.requestCode);
		RegisterActivity a = launch(RegisterActivity.class, r.intent);
		type(a, R.id.register_name, "zhaoliu");
		smsCode(a, server.data, "13900000009");
		type(a, R.id.register_pwd, "zhao123");
		type(a, R.id.register_pwd2, "zhao123");
		click(a, R.id.bn_ok);
		expect(Activity.RESULT_OK, () -> shadowOf(a).getResultCode());
		// Launched separately, so the result is passed to the login screen by hand.
		shadowOf(login).receiveResult(r.intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());
		assertEquals("zhaoliu", text(login, R.id.login_username_et));
		// The new user is saved with the password typed.
		assertEquals("zhao123", row("users", "username", "zhaoliu").getString("pwd"));
	}
}
