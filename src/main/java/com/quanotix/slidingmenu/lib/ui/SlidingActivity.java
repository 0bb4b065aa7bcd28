package com.quanotix.slidingmenu.lib.ui;

import android.view.View;
import android.view.ViewGroup;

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
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		view.setLayoutParams(params);
		getSlidingMenu().setContent(view);
		if (slidingMenu.getParent() == null)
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
