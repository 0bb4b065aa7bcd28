/*
 * Main screen built on SlidingActivity: five bottom tabs swap pages inside R.id.fragment1, and a
 * sliding menu behind the content holds the user centre. initView builds the five pages, checks
 * the home tab so onCheckedChanged shows the first one, then sets up the sliding menu. The
 * top-left icon opens or closes that menu. cur and last carry the visible page from one tab change
 * to the next, and pressing back offers an exit sheet instead of closing the screen.
 */
package com.quanotix.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quanotix.BaseApplication;
import com.quanotix.fragment.BorrowFragment;
import com.quanotix.fragment.CenterHallFragment;
import com.quanotix.fragment.HomeFragment;
import com.quanotix.fragment.InvestFragment;
import com.quanotix.fragment.NewsFragment;
import com.quanotix.fragment.TransferFragment;
import com.quanotix.hzlj.R;
import com.quanotix.manager.DeviceManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UIManager;
import com.quanotix.slidingmenu.lib.SlidingMenu;
import com.quanotix.slidingmenu.lib.ui.SlidingActivity;

public class MainActivity2back extends SlidingActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private RadioGroup bottomRg;
	private CenterHallFragment menu;
	private SlidingMenu sm;

	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;// 碎片事务
	private ImageView top_left_icon;
	private Dialog menuDialog;

	// 两个int类型，用来控制fragement显示隐藏
	private int cur = 0;
	/**
	 * Index of the previously shown page; -1 until the first tab change, so the first change hides
	 * nothing.
	 */
	private int last = -1;
	private Fragment[] mFragments;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);
		TitleManager.showTitle(this, new int[] { 1 }, R.string.name, true, 0, 0, 0);
		initView();
	}

	/**
	 * 初始化控件
	 */
	void initView() {

		top_left_icon = (ImageView) findViewById(R.id.top_left_icon);
		top_left_icon.setOnClickListener(this);

		fragmentManager = getSupportFragmentManager();

		mFragments = new Fragment[5];

		mFragments[0] = new HomeFragment();
		mFragments[1] = new InvestFragment();
		mFragments[2] = new BorrowFragment();
		mFragments[3] = new TransferFragment();
		mFragments[4] = new NewsFragment();
		for (int i = 0; i < 5; i++) {
			// A recreated activity takes back the fragments its manager kept under their tags.
			if (fragmentManager.findFragmentByTag(Integer.toString(i)) != null)
				mFragments[i] = fragmentManager.findFragmentByTag(Integer.toString(i));
			// Retained pages keep their instance across a configuration change.
			mFragments[i].setRetainInstance(true);
		}
		bottomRg = (RadioGroup) findViewById(R.id.main_tab_group);
		bottomRg.setOnCheckedChangeListener(this);
		RadioButton radio = (RadioButton) findViewById(R.id.main_tab_home);
		// Checking the home tab fires onCheckedChanged at once, so the page array must already be
		// filled; initSlidingMenu runs after it.
		radio.setChecked(true);

		initSlidingMenu();

	}

	@Override
	protected void init() {
	}

	void initSlidingMenu() {
		// The user centre layout becomes the menu that slides out from behind the main content.
		setBehindContentView(R.layout.layout_user_center);

		sm = getSlidingMenu();

		sm.setSlidingEnabled(true);

		sm.setMode(0);

		// Integer arithmetic: a 1080-pixel-wide screen gives 1080 * 1 / 8 = 135 pixels of content
		// that stay visible while the menu is open.
		sm.setBehindOffset(DeviceManager.getScreenWidth(this) * 1 / 8);

		sm.setFadeDegree(0.35f);

		sm.setTouchModeAbove(1);

		sm.setShadowWidth(20);

		sm.setBehindScrollScale(0.0f);

		// The menu fragment comes from the behind layout, so it can only be found after
		// setBehindContentView.
		menu = (CenterHallFragment) fragmentManager.findFragmentById(R.id.fragement_menu);
	}

	/**
	 * Closes the menu through toggle when it is showing; otherwise opens it.
	 */
	private void setSlinding() {
		if (sm.isMenuShowing()) {
			toggle();
		} else {
			showMenu();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_icon:
			setSlinding();
			break;
		}
	}

	/**
	 * Shows the exit action sheet; only its confirm button ends the app, through the application's
	 * exit(1).
	 */
	@Override
	public void onBackPressed() {

		View view = View.inflate(this, R.layout.layout_actionsheet_exit, null);
		menuDialog = UIManager.getActionSheet(this, view);
		menuDialog.show();

		Button exit_ok_bt = (Button) menuDialog.getWindow().findViewById(R.id.exit_ok_bt);
		exit_ok_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((BaseApplication) getApplication()).exit(1);
			}
		});
	}

	/**
	 * Each tab sets its own title and the page index 0 to 4, in the same order as mFragments.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.main_tab_home:
			TitleManager.showTitle(this, new int[] { 1, 8 }, R.string.tab_home, true, 5, 0, 0);
			cur = 0;
			break;
		case R.id.main_tab_invest:
			TitleManager.showTitle(this, new int[] { 1, 3 }, R.string.tab_invest, false, 4, 0,
					0);
			cur = 1;
			break;
		case R.id.main_tab_borrow:
			TitleManager.showTitle(this, new int[] { 1, 3 }, R.string.tab_borrow, true, 0, 0, 0);
			cur = 2;
			break;
		case R.id.main_tab_transfer:
			TitleManager.showTitle(this, new int[] { 1, 3 }, R.string.tab_transfer, false, 5, 0,
					0);
			cur = 3;
			break;
		case R.id.main_tab_news:
			TitleManager.showTitle(this, new int[] { 1, 3 }, R.string.tab_news, true, 0, 0, 0);
			cur = 4;
			break;
		}
		View refresh = findViewById(R.id.top_right_icon3).findViewById(R.id.top_right_icon3);
		if (((HomeFragment) mFragments[0]).isManually) {
			if (cur != 0) {
				refresh.clearAnimation();
				refresh.setVisibility(View.GONE);
			} else {
				refresh.setVisibility(View.GONE);

			}
		}

		// The first visit to a tab adds its page under its index tag; later visits find that tag
		// and only show the page, after hiding the page in last.
		fragmentTransaction = fragmentManager.beginTransaction();
		if (fragmentManager.findFragmentByTag(Integer.toString(cur)) == null) {
			if (last >= 0) {
				fragmentTransaction.hide(mFragments[last]);
			}
			fragmentTransaction.add(R.id.fragment1, mFragments[cur], Integer.toString(cur));
		} else {
			// last is still -1 when a recreated activity checks its first tab.
			if (last >= 0) {
				fragmentTransaction.hide(mFragments[last]);
			}
			fragmentTransaction.show(mFragments[cur]);
		}
		fragmentTransaction.commit();

		last = cur;
		if (sm != null && cur != 1) {
		}
	}
}
