/*
 * Drives MainActivity2's home tab: the quality bid list and the ad pager that turns on its own,
 * and a pull-down reload that picks up a bid newly marked quality. It also opens a bid, and
 * recovers after a reply that lacks the ads. drag is also used by InvestFragmentTest.
 */
package com.quanotix.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.quanotix.AppCase;
import com.quanotix.activity.InvestDetailsActivity;
import com.quanotix.activity.MainActivity2;
import com.quanotix.hzlj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** MainActivity2's home tab, its ads and quality bids (opt 122); a tapped bid opens its details. */
public class HomeFragmentTest extends AppCase {

	/** A finger drag of dy pixels over v: a pull down (dy > 0) or up (dy < 0). */
	static void drag(View v, int dy) {
		long t = SystemClock.uptimeMillis();
		// The first move is only dy/20, so the drag starts out in the direction of dy before the
		// main jump. The last two points match, so the finger lifts where it stopped. For dy = 400
		// the points are 300, 320, 700, 700.
		int[] ys = { 300, 300 + dy / 20, 300 + dy, 300 + dy };
		int[] acts = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, acts[i], 100, ys[i], 0));
		idle();
	}

	@Test
	public void showsAdsAndQualityBidsReloadsOnPullAndOpensABid() {
		MainActivity2 a = launch(MainActivity2.class);
		ListView lv = a.findViewById(R.id.home_invest_lv);
		expect(4, () -> rows(lv));
		assertEquals("个人消费周转", text(view(lv, 0), R.id.home_invest_title));
		ViewPager ads = a.findViewById(R.id.autoLoop);
		assertEquals(3, ads.getAdapter().getCount());
		// 3.1 seconds of main-looper time turns the ads one page, from 0 to 1.
		ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
		assertEquals(1, ads.getCurrentItem());
		// Marks bid 4 as quality in the server data, so only the reload can raise the list from 4
		// rows to 5.
		row("bids", "id", 4).put("is_quality", true);
		drag(a.findViewById(R.id.home_container), 400);
		expect(5, () -> rows(lv));
		tap(lv, 1);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(InvestDetailsActivity.class.getName(), it.getComponent().getClassName());
		// Row 1 of the reloaded list opens bid 2.
		assertEquals("2", it.getStringExtra("borrowId"));
	}

	@Test
	public void aReplyMissingItsAdsFailsAndTheNextPullReloads() {
		MainActivity2 a = launch(MainActivity2.class);
		ListView lv = a.findViewById(R.id.home_invest_lv);
		expect(4, () -> rows(lv));
		// Without ads the reload's reply shows the error text. Putting them back lets the next
		// pull succeed.
		Object ads = server.data.remove("ads");
		drag(a.findViewById(R.id.home_container), 400);
		expect(View.VISIBLE, () -> a.findViewById(R.id.loadErrorText).getVisibility());
		server.data.put("ads", ads);
		row("bids", "id", 4).put("is_quality", true);
		drag(a.findViewById(R.id.home_container), 400);
		expect(5, () -> rows(lv));
	}
}
