/*
 * Checks the three record tabs. On the transfers-in list it also checks how paging and
 * pull-to-refresh end when the network is missing or the server has stopped.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONObject;
import com.quanotix.AppCase;
import com.quanotix.hzlj.R;
import com.quanotix.pulltorefresh.LoadingBar;
import com.quanotix.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The 天添财 transfers in, transfers out and earnings, one list a tab. */
public class TransactionRecordsActivityTest extends AppCase {

	@Test
	public void showsTheThreeLists() {
		login("demo");
		TransactionRecordsActivity a = launch(TransactionRecordsActivity.class);
		expect(2, () -> rows(list(a, R.id.one_member_list)));
		a.findViewById(R.id.out).performClick();
		click(a, R.id.income);
		// the reply for 转出 comes after the switch to 收益 and still fills 转出
		expect(2, () -> rows(list(a, R.id.two_member_list)));
		expect(7, () -> rows(list(a, R.id.three_member_list)));
	}

	/** A page that fails is asked for again, a failed pull ends and says why, a refreshing list can be scrolled. */
	@Test
	public void aFailedPullEndsAndSkipsNoPage() {
		// Adds twenty copies of transfer 1, ids 100 to 119, so the list spans two pages. The first
		// page shows 18 rows.
		for (int i = 100; i < 120; i++)
			server.data.getJSONArray("transfers").add(((JSONObject) row("transfers", "id", 1).clone()).fluentPut("id", i));
		login("demo");
		TransactionRecordsActivity a = launch(TransactionRecordsActivity.class);
		PullToRefreshListView pull = a.findViewById(R.id.one_member_list);
		LoadingBar header = (LoadingBar) pull.getChildAt(0);
		expect(18, () -> rows(pull.getRefreshableView()));
		ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// With no active network the first pull-up loads nothing. The second, with the network
		// back, must still load page two: 18 + 4 = 22, which is the 2 original rows plus the 20
		// copies.
		shadowOf(cm).setActiveNetworkInfo(null);
		a.onPullUpToRefresh(pull);
		shadowOf(cm).setActiveNetworkInfo(net);
		a.onPullUpToRefresh(pull);
		expect(22, () -> rows(pull.getRefreshableView()));
		pull.doPullRefreshing(false, 0);
		long t = SystemClock.uptimeMillis();
		// While the refresh runs, a drag up from y 300 to 0 (down, two moves, up) is sent. The
		// list must still settle back at the first page's 18 rows.
		for (int i = 0; i < 4; i++)
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP
					: MotionEvent.ACTION_MOVE, 100, 300 - 100 * i, 0));
		expect(18, () -> rows(pull.getRefreshableView()));
		// Cleared so that toast() below reads this failed pull's message and not an earlier one.
		ShadowToast.reset();
		server.stop();
		pull.doPullRefreshing(false, 0);
		// A header height of 0 shows that the pull ended even though the server is gone.
		expect(0, () -> header.getBarHeight());
		assertEquals("无法连接到网络", toast());
		shadowOf(cm).setActiveNetworkInfo(null);
		pull.doPullRefreshing(false, 0);
		// Without a network the header is read at once, not awaited.
		assertEquals(0, header.getBarHeight());
	}
}
