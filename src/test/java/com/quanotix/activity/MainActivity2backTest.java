package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The sliding-menu shell: five tabs, each titles the bar and shows its fragment. */
public class MainActivity2backTest extends AppCase {

	@Test
	public void tabsChangeTitleAndFragment() {
		// Built through a controller so the same activity can be recreated below.
		ActivityController<MainActivity2back> c = Robolectric.buildActivity(MainActivity2back.class).setup();
		MainActivity2back a = c.get();
		idle();
		// Uses MainActivity2Test.shown, so tags 0 to 4 are the tab indexes here too.
		assertEquals("0", MainActivity2Test.shown(a));
		click(a, R.id.main_tab_borrow);
		assertEquals("借款", text(a, R.id.top_title_tv));
		assertEquals("2", MainActivity2Test.shown(a));
		click(a, R.id.main_tab_news);
		assertEquals("资讯", text(a, R.id.top_title_tv));
		assertEquals("4", MainActivity2Test.shown(a));
		// Recreated, it shows the tab it kept, and the tabs go on switching its fragments.
		a = c.recreate().get();
		idle();
		assertEquals("4", MainActivity2Test.shown(a));
		click(a, R.id.main_tab_borrow);
		// After recreation the switch must hide the restored fragment 4.
		assertEquals("2", MainActivity2Test.shown(a));
	}
}
