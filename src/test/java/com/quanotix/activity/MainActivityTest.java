package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** The alternate shell: its title bar icon opens the menu, each tab picks its page, and the change-tab broadcast moves page and tab. */
public class MainActivityTest extends AppCase {

	@Test
	public void tabsAndBroadcastPickThePage() {
		MainActivity a = launch(MainActivity.class);
		assertTrue(a.findViewById(R.id.top_left_icon).isShown());
		click(a, R.id.top_left_icon);
		assertTrue(a.getSlidingMenu().isMenuShowing());
		ViewPager vp = a.findViewById(R.id.main_vp);
		click(a, R.id.main_tab_borrow);
		assertEquals(2, vp.getCurrentItem());
		// Index 4 is the news tab; the broadcast must move both the pager and the checked tab.
		a.sendBroadcast(new Intent("action_change_bottom_tab").putExtra("bottom_tab_index", 4));
		// Lets the broadcast be delivered before the pager is read.
		idle();
		assertEquals(4, vp.getCurrentItem());
		assertTrue(((RadioButton) a.findViewById(R.id.main_tab_news)).isChecked());
	}
}
