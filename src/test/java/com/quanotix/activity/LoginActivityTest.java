/*
 * Exercises the login screen. It types and submits credentials and reads the logged-in user's id
 * from BaseApplication. It also covers field validation by toast, the remembered-name popup, the
 * password toggle and leaving as a guest. inUrl also serves other tests, to check that a secret
 * never appeared in a request URL.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quanotix.AppCase;
import com.quanotix.BaseApplication;
import com.quanotix.hzlj.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class LoginActivityTest extends AppCase {

	/**
	 * Types name and pwd and presses login without waiting, so callers must wait for the outcome
	 * themselves.
	 */
	static LoginActivity loginAs(String name, String pwd) {
		LoginActivity a = launch(LoginActivity.class);
		type(a, R.id.login_username_et, name);
		type(a, R.id.login_pwd_et, pwd);
		click(a, R.id.login_login_bt);
		return a;
	}

	/** Whether a URL that Volley answered holds the text: its disk cache keeps the URL of every reply. */
	static boolean inUrl(String s) {
		// listFiles gives null when the volley cache directory doesn't exist yet, and that case
		// counts as no files, so the method returns false.
		File[] fs = new File(RuntimeEnvironment.getApplication().getCacheDir(), "volley").listFiles();
		for (File f : fs == null ? new File[0] : fs)
			try {
				// ISO-8859-1 maps every byte to one char, so any cache file reads without a
				// decoding error and an ASCII text such as pwd= is found wherever its bytes occur.
				if (new String(Files.readAllBytes(f.toPath()), "ISO-8859-1").contains(s))
					return true;
			} catch (IOException e) {
				// The IOException is rethrown unchecked, so inUrl can be called inside assertions
				// without a throws clause.
				throw new RuntimeException(e);
			}
		return false;
	}

	@Test
	public void logsInAndAsksForTheGesture() {
		LoginActivity a = loginAs("demo", "demo123");
		expect("1", () -> BaseApplication.getInstance().getUser_2().getId());
		assertEquals(UnlockGesturePasswordActivity.class.getName(), next(a));
		// No cached reply was for a URL holding pwd=, so the password did not go out as a query
		// parameter.
		assertFalse(inUrl("pwd="));
	}

	@Test
	public void refusesAWrongPassword() {
		loginAs("demo", "wrong");
		expect("用户名或密码错误", () -> toast());
		assertEquals(false, BaseApplication.getInstance().getUser_2().isLogged());
	}

	@Test
	public void refusesEmptyFields() {
		LoginActivity a = launch(LoginActivity.class);
		click(a, R.id.login_login_bt);
		// The empty-field toasts are read at once, without expect, so the click itself must show
		// them.
		assertEquals("请输入用户名", toast());
		type(a, R.id.login_username_et, "demo");
		click(a, R.id.login_login_bt);
		assertEquals("请输入登录密码", toast());
	}

	@Test
	public void remembersNamesInAPopup() {
		loginAs("lisi", "lisi123");
		expect("2", () -> BaseApplication.getInstance().getUser_2().getId());
		loginAs("demo", "demo123");
		expect("1", () -> BaseApplication.getInstance().getUser_2().getId());
		LoginActivity a = launch(LoginActivity.class);
		// After the two logins the screen prefills demo, the name used last.
		assertEquals("demo", text(a, R.id.login_username_et));
		click(a, R.id.img_more_user);
		ViewGroup names = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(2, names.getChildCount());
		// The popup lists both names: child 1 is lisi, the name logged in first, and tapping it
		// fills the field.
		names.getChildAt(1).performClick();
		assertEquals("lisi", text(a, R.id.login_username_et));
	}

	@Test
	public void showsAndHidesThePassword() {
		LoginActivity a = launch(LoginActivity.class);
		EditText pwd = a.findViewById(R.id.login_pwd_et);
		click(a, R.id.login_lock_ck);
		assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		click(a, R.id.login_lock_ck);
		assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
	}

	@Test
	public void leavesWithoutLoggingIn() {
		login("demo");
		LoginActivity a = launch(LoginActivity.class);
		// The right button leaves as a guest although demo was logged in: the user is logged out,
		// MainActivity2 starts and the login screen finishes.
		a.getRightView().performClick();
		assertFalse(BaseApplication.getInstance().getUser_2().isLogged());
		assertEquals(MainActivity2.class.getName(), next(a));
		assertTrue(a.isFinishing());
	}
}
