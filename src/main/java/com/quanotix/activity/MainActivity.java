/*
 * Hosts five tab fragments in a pager that cannot be swiped, kept in step with a bottom
 * RadioGroup, plus a left user-center menu opened from the header icon. Checking a tab moves the
 * pager, and selecting a page checks the matching button, so the group's child order must match
 * the fragment list order. Other components switch tabs by broadcasting "action_change_bottom_tab"
 * with a "bottom_tab_index" extra; the receiver is registered in initView and removed in
 * onDestroy. Pressing back twice within four seconds exits through BaseApplication.exit(1).
 */
package com.quanotix.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quanotix.BaseApplication;
import com.quanotix.adapter.MainTabPager;
import com.quanotix.fragment.BorrowFragment;
import com.quanotix.fragment.HomeFragment;
import com.quanotix.fragment.InvestFragment;
import com.quanotix.fragment.NewsFragment;
import com.quanotix.fragment.TransferFragment;
import com.quanotix.hzlj.R;
import com.quanotix.manager.DeviceManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.slidingmenu.lib.SlidingMenu;
import com.quanotix.slidingmenu.lib.ui.SlidingActivity;
import com.quanotix.view.ViewPagerUnTouch;

import java.util.ArrayList;

public class MainActivity extends SlidingActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
	private static final String TAG = "MainActivity";

	/** android-support v4中的滑动组件 此处的作用是让ViewPager 滑动像是个Tab按钮组功能 **/
	private ViewPagerUnTouch mViewPager;

	/** 底部的Tab组 **/
	private RadioGroup mTabRG;

	/** 左侧滑动栏的「容器」 **/
	private SlidingMenu sm;

	/** 主界面头部功能图盘 **/
	private ImageView top_left_icon;

	FragmentManager mFragmentManager;

	/** 下面的都是对应的Fragment类 **/
	private Fragment mHome; // 首页
	private Fragment mInvest; // 我要出借
	private Fragment mBorrow; // 我要借款
	private Fragment mTransfer; // 我要出让
	private Fragment mNews; // 新闻资讯

	private Dialog menuDialog; // 底部弹出菜单

	private ChangeTabAndItemReceiver receiver; // 切换底部Tab的广播接收者

	// 上次按返回键的时间
	private long firstTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		initView();

	}

	void initView() {
		/** 头部左侧按钮 **/
		top_left_icon = (ImageView) findViewById(R.id.top_left_icon);
		top_left_icon.setOnClickListener(this);
		top_left_icon.setVisibility(View.VISIBLE);

		/** 左侧滑动栏 **/
		initSlidingMenu();

		/** 主界面中间部分的东西 **/
		ArrayList<Fragment> list = new ArrayList<Fragment>();
		// 首页
		mHome = new HomeFragment();
		// List order sets the page indexes 0 to 4 (home, invest, borrow, transfer, news), which
		// the tab buttons and the broadcast index both rely on.
		list.add(mHome);

		// 我要出借
		mInvest = new InvestFragment();
		list.add(mInvest);

		// 我要借款
		mBorrow = new BorrowFragment();
		list.add(mBorrow);

		// 我要出让
		mTransfer = new TransferFragment();
		list.add(mTransfer);

		// 新闻资讯
		mNews = new NewsFragment();
		list.add(mNews);

		MainTabPager myAdapter = new MainTabPager(getSupportFragmentManager(),
				list);

		mViewPager = (ViewPagerUnTouch) findViewById(R.id.main_vp);
		mViewPager.setAdapter(myAdapter);
		// 这个就表示前面和后面几页 是已经初始化了的
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setOnPageChangeListener(this);
		// 禁止手势滑动切换页面
		mViewPager.setCanScroll(false);

		/** 底部切换按钮 **/
		mTabRG = (RadioGroup) findViewById(R.id.main_tab_group);
		mTabRG.setOnCheckedChangeListener(this);

		receiver = new ChangeTabAndItemReceiver();
		IntentFilter filter = new IntentFilter(
				"action_change_bottom_tab");
		// Registered here and unregistered in onDestroy; without that, the receiver would outlive
		// the activity.
		this.registerReceiver(receiver, filter);
	}

	@Override
	protected void init() {

	}

	/** 用户中心的布局 **/
	void initSlidingMenu() {
		// 设置伴随侧边栏布局
		setBehindContentView(R.layout.layout_user_center);

		// 实例化滑动
		sm = getSlidingMenu();

		// 禁止滑动
		sm.setSlidingEnabled(false);

		// 设置属性（主界面滑动区域，菜单）
		sm.setMode(0);

		// 左移单位
		sm.setBehindOffset(DeviceManager.getScreenWidth(this) * 1 / 3);

		// 主界面的触摸滑动模式
		sm.setTouchModeAbove(1);

		// 主界面移动的比例
		sm.setBehindScrollScale(0f);
	}

	/**
	 * An open menu is closed through toggle; otherwise it is opened.
	 */
	private void setSlinding() {
		if (sm.isMenuShowing()) {
			toggle();
		} else {
			showMenu();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_left_icon:
			// 头部左侧功能图盘
			setSlinding();
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int viewPagerState) {

	}

	@Override
	public void onPageScrolled(int index, float offsetFloat, int offsetInt) {

	}

	/**
	 * Checking the button calls onCheckedChanged, which sets the same page again, so the two
	 * listeners do not loop.
	 */
	@Override
	public void onPageSelected(int index) {
		((RadioButton) mTabRG.getChildAt(index)).setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		// The page is the checked button's position among the group's children, so any non-button
		// child in the group would shift the mapping.
		mViewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkId)));
	}

	class ChangeTabAndItemReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra yields -1 and is ignored; any other value is passed straight to the
			// pager.
			int index = intent.getIntExtra("bottom_tab_index", -1);

			if (index != -1) {
				mViewPager.setCurrentItem(index);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so the receiver stops with the activity.
		this.unregisterReceiver(this.receiver);
		super.onDestroy();
	}

	@Override
	public void changeNavText(ArrayList<TextView> list, int index) {
		// Every label turns grey and only the one at index turns orange; an index outside the list
		// leaves all of them grey.
		int size = list.size();
		for (int i = 0; i < size; i++) {
			TextView tv = list.get(i);
			tv.setTextColor(Color.rgb(0x92, 0x94, 0x97));
			if (i == index) {
				tv.setTextColor(Color.rgb(0xe8, 0x81, 0x3b));
			}
		}
	}

	@Override
	public void onBackPressed() {
		// 連按兩次退出程式
		long secondTime = System.currentTimeMillis();
		// firstTime starts at 0, so the first press always shows the toast. Example: a press at t
		// and another at t+3000 ms exits; a second press at t+5000 ms toasts again and restarts
		// the window.
		if ((secondTime - firstTime) < 4000) {
			BaseApplication app = (BaseApplication) getApplication();
			app.exit(1);
		} else {
			firstTime = System.currentTimeMillis();
			ToastManager.show(this, R.string.toast_press_again_backrun);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key shows an action sheet and still passes the event on to super.
		if (keyCode == KeyEvent.KEYCODE_MENU) {

			View view = View.inflate(this, R.layout.layout_actionsheet_menu,
					null);

			menuDialog = UIManager.getActionSheet(this, view);
			menuDialog.show();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public ListView getListView(PullToRefreshListView pv) {
		// Styles the wrapped list with a one-pixel divider in the divider colour, a black cache
		// hint and the item selector.
		ListView mlv = pv.getRefreshableView();
		mlv.setDivider(new ColorDrawable(getResources().getColor(
				R.color.divider)));
		mlv.setDividerHeight(1);
		mlv.setCacheColorHint(Color.rgb(0, 0, 0));
		mlv.setSelector(R.drawable.selector_lv_item);
		return mlv;
	}
}
