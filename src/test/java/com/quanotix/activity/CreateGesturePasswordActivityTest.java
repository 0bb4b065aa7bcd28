package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.quanotix.AppCase;
import com.quanotix.BaseApplication;
import com.quanotix.hzlj.R;
import com.quanotix.view.LockPatternUtils;
import com.quanotix.view.LockPatternView;

import org.junit.Test;

import java.time.Duration;

/** Recording the gesture: a too short pattern refused, then one drawn twice saved and the main screen opened. */
public class CreateGesturePasswordActivityTest extends AppCase {

	/** Drags a finger over the dots (digits row * 3 + column) in order, as the user draws. */
	static void draw(LockPatternView v, String dots) {
		// Each dot sits at the centre of its third of the width; the width serves both axes, so
		// the view is taken as square.
		float s = v.getWidth() / 3f;
		// One extra pass sends ACTION_UP on the last dot, so "012" gives DOWN at 0, MOVE at 1 and
		// 2, then UP at 2.
		for (int i = 0; i <= dots.length(); i++) {
			int n = dots.charAt(Math.min(i, dots.length() - 1)) - '0';
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// For example, dot 4 is column 1, row 1, touched at (1.5s, 1.5s).
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (n % 3 + .5f) * s, (n / 3 + .5f) * s, 0));
		}
		// A second of idling lets the view's delayed clear and the next stage run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void savesThePatternDrawnTwice() {
		login("demo");
		CreateGesturePasswordActivity a = launch(CreateGesturePasswordActivity.class);
		LockPatternView v = a.findViewById(R.id.gesturepwd_create_lockview);
		// Three dots fall below the minimum of 4.
		draw(v, "012");
		assertEquals("至少连接4个点，请重试", text(a, R.id.gesturepwd_create_text));
		draw(v, "0124");
		assertEquals("请再次绘制解锁图案", text(a, R.id.gesturepwd_create_text));
		draw(v, "0124");
		assertTrue(BaseApplication.getInstance().getLockPatternUtils().checkPattern(LockPatternUtils.stringToPattern("0124")));
		assertEquals(MainActivity2.class.getName(), next(a));
	}
}
