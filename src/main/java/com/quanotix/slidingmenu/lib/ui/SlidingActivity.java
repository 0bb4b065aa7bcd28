package com.quanotix.slidingmenu.lib.ui;

import com.quanotix.activity.BaseActivity;
import com.quanotix.slidingmenu.lib.SlidingMenu;

/**
 * A BaseActivity whose content sits above a sliding menu: setContentView fills the content and
 * setBehindContentView the menu, both inflated with the activity's own inflater so fragments in
 * them are found by the fragment manager.
 */
public class SlidingActivity extends BaseActivity {
	private SlidingMenu slidingMenu;

	/** Made on first use, once the activity has its context. */
	public SlidingMenu getSlidingMenu() {
		if (slidingMenu == null)
			slidingMenu = new SlidingMenu(this);
		return slidingMenu;
	}

	@Override
	public void setContentView(int layoutResID) {
		getSlidingMenu().setContent(getLayoutInflater().inflate(layoutResID, null));
		super.setContentView(slidingMenu);
	}

	public void setBehindContentView(int layoutResID) {
		getSlidingMenu().setMenu(getLayoutInflater().inflate(layoutResID, null));
	}

	public void toggle() {
		getSlidingMenu().toggle();
	}

	public void showMenu() {
		getSlidingMenu().showMenu();
	}
}
