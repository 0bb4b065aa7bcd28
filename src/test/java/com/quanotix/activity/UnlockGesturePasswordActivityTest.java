package com.quanotix.activity;

import static com.quanotix.activity.CreateGesturePasswordActivityTest.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quanotix.AppCase;
import com.quanotix.BaseApplication;
import com.quanotix.hzlj.R;
import com.quanotix.view.LockPatternUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A launcher start asks for the saved gesture; without one it starts as before and the gesture is created, five misses log out. */
public class UnlockGesturePasswordActivityTest extends AppCase {

	/** MainActivity2 as the launcher starts it. */
	private static MainActivity2 start() {
		// ACTION_MAIN with an explicit class is the start that the launcher sends.
		return launch(MainActivity2.class, new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MainActivity2.class));
	}

	/** A start from the launcher with a saved gesture opens the unlock screen, where the gesture is drawn. */
	private UnlockGesturePasswordActivity unlock(String saved, String drawn, int times) throws Exception {
		login("demo");
		LockPatternUtils u = BaseApplication.getInstance().getLockPatternUtils();
		u.saveLockPattern(LockPatternUtils.stringToPattern(saved));
		// Because a pattern is saved, the launcher start goes on to the unlock screen.
		UnlockGesturePasswordActivity a = follow(start());
		for (int i = 0; i < times; i++)
			draw(a.findViewById(R.id.unlock_lockview), drawn);
		return a;
	}

	@Test
	public void opensCreateWithoutAPattern() {
		login("demo");
		// With no saved pattern, the launcher start keeps MainActivity2 open.
		assertFalse(start().isFinishing());
		UnlockGesturePasswordActivity a = launch(UnlockGesturePasswordActivity.class);
		assertEquals(CreateGesturePasswordActivity.class.getName(), next(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void unlocksWithTheSavedPattern() throws Exception {
		// A pattern comes back unchanged from its string form.
		assertEquals("03678", LockPatternUtils.patternToString(LockPatternUtils.stringToPattern("03678")));
		UnlockGesturePasswordActivity a = unlock("03678", "03678", 1);
		// 0367 is only a prefix of the saved 03678, so it does not match.
		assertFalse(BaseApplication.getInstance().getLockPatternUtils().checkPattern(LockPatternUtils.stringToPattern("0367")));
		assertEquals(MainActivity2.class.getName(), next(a));
	}

	@Test
	public void fiveMissesLogOut() throws Exception {
		// Four misses leave one of the five tries. The fifth miss logs out and clears both the
		// pattern and the login.
		UnlockGesturePasswordActivity a = unlock("0124", "3456", 4);
		assertEquals("密码错误，还可以再输入1次", text(a, R.id.unlock_text));
		draw(a.findViewById(R.id.unlock_lockview), "3456");
		assertEquals(LoginActivity.class.getName(), next(a));
		assertFalse(BaseApplication.getInstance().getLockPatternUtils().savedPatternExists());
		assertFalse(BaseApplication.getInstance().getUser_2().isLogged());
	}
}
