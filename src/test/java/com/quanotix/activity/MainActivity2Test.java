/*
 * Drives MainActivity2 through its bottom tabs, drawer, back-press dialog and start-up version
 * check. Tab changes are checked by the title bar text and by shown(), which reports the tagged
 * fragments that are visible. MainActivity2backTest reuses shown() for the other shell. The
 * version test changes the server's version entry before launch, so the check finds a newer code.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.quanotix.AppCase;
import com.quanotix.BaseApplication;
import com.quanotix.hzlj.R;
import com.quanotix.manager.PersonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** The launcher shell: tabs, drawer, exit sheet and the update check at start. */
public class MainActivity2Test extends AppCase {

	/** The tags (fragment indexes) of the fragments now visible. */
	static String shown(FragmentActivity a) {
		// Tags are tried from 0 to 4 in ascending order. One visible fragment gives a single
		// digit, while overlapping fragments give a string such as "02", which fails the equality
		// checks.
		String s = "";
		for (int i = 0; i < 5; i++) {
			Fragment f = a.getSupportFragmentManager().findFragmentByTag("" + i);
			// A missing tag and a hidden fragment both add nothing.
			s += f != null && f.isVisible() ? i : "";
		}
		return s;
	}

	@Test
	public void tabsChangeTitleAndFragment() {
		// The activity is built through a controller rather than launch, so the same activity can
		// be recreated later in the test.
		ActivityController<MainActivity2> c = Robolectric.buildActivity(MainActivity2.class).setup();
		MainActivity2 a = c.get();
		idle();
		assertEquals("汇智理财", text(a, R.id.top_title_tv));
		assertEquals("0", shown(a));
		click(a, R.id.main_tab_balance);
		assertEquals("天添财", text(a, R.id.top_title_tv));
		assertEquals("2", shown(a));
		click(a, R.id.main_tab_transfer);
		assertEquals("我的账户", text(a, R.id.top_title_tv));
		assertEquals("3", shown(a));
		click(a, R.id.main_tab_invest);
		assertEquals(View.VISIBLE, a.findViewById(R.id.top_search_edit).getVisibility());
		assertEquals("1", shown(a));
		// Recreated, it shows the tab it kept, and the tabs go on switching its fragments.
		a = c.recreate().get();
		idle();
		assertEquals("1", shown(a));
		click(a, R.id.main_tab_balance);
		assertEquals("2", shown(a));
	}

	@Test
	public void guestDrawerLogsInOrRegisters() {
		MainActivity2 a = launch(MainActivity2.class);
		click(a, R.id.top_left_icon);
		assertEquals(LoginActivity.class.getName(), next(a));
		click(a, R.id.login);
		assertEquals(LoginActivity.class.getName(), next(a));
		click(a, R.id.register);
		assertEquals(RegisterActivity.class.getName(), next(a));
	}

	@Test
	public void drawerOpensTheUserScreens() {
		login("demo");
		MainActivity2 a = launch(MainActivity2.class);
		// Each pair holds a drawer row's text and the screen the row must start. The array order
		// must match the list order, and the list may have no extra rows.
		Object[][] items = { { "我的账单", BillActivity.class }, { "资金记录", DealRecordActivity.class },
				{ "天添财", TransactionActivity.class }, { "我要推广", PromoteActivity.class },
				{ "账户安全", AccountSecurityActivity.class }, { "站内信", InnerMessage.class },
				{ "我的账户", CapitalActivity.class } };
		ListView l = a.findViewById(R.id.bnList);
		assertEquals(items.length, l.getCount());
		for (int i = 0; i < items.length; i++) {
			assertEquals(items[i][0], l.getItemAtPosition(i));
			l.performItemClick(null, i, i);
			assertEquals(((Class<?>) items[i][1]).getName(), next(a));
		}
		click(a, R.id.about);
		assertEquals(MoreActivity.class.getName(), next(a));
	}

	@Test
	public void avatarChangeReloadsTheDrawerImage() {
		login("demo");
		MainActivity2 a = launch(MainActivity2.class);
		click(a, R.id.userImage);
		IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(AccountInfoActivity.class.getName(), r.intent.getComponent().getClassName());
		assertEquals(MainActivity2.SET_IMAGE, r.requestCode);
		// The new head image is set on the user before the result arrives, and the expected URL is
		// derived from the same path.
		BaseApplication.getInstance().getUser_2().setHeadImg("/upload/head_1_9.png");
		String url = PersonUtils.getImgPath("/upload/head_1_9.png");
		// Clearing the memory cache first means that a cached bitmap for url can only come from
		// the reload the result triggers.
		ImageLoader.getInstance().clearMemoryCache();
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
		// Waits until the image loader's memory cache holds a bitmap for url.
		expect(false, () -> MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).isEmpty());
	}

	@Test
	public void backAsksThenExits() {
		MainActivity2 a = launch(MainActivity2.class);
		// The first back press only opens the exit dialog and leaves the activity running.
		a.onBackPressed();
		assertFalse(a.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.exit_ok_bt).performClick();
		assertTrue(a.isFinishing());
		// Confirming both finishes the activity and kills the process, which the shadow process
		// records by pid.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void offersANewVersionAtStart() {
		// Raising the version code to 2 before launch makes the start-up check report a newer
		// version.
		server.data.getJSONObject("version").put("code", 2);
		MainActivity2 a = launch(MainActivity2.class);
		expect(true, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检测到新版本，是否进行更新？", shadowOf(d).getMessage());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Accepting the dialog must enqueue exactly one DownloadManager request.
		assertEquals(1, shadowOf(a.getSystemService(DownloadManager.class)).getRequestCount());
	}
}
