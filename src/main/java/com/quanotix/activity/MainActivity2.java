/*
 * Main screen of the app: four bottom tabs swap pages inside R.id.fragment1, and a drawer shows
 * either the logged-in user's menu or login and register buttons. onCreate may hand off to the
 * gesture unlock screen; otherwise initView builds the page array, checks the home tab (which runs
 * onCheckedChanged) and then fills the drawer. onCheckedChanged sets cur, hides the page held in
 * last and adds or shows the page in cur, so these two fields carry the visible page from one tab
 * change to the next. init asks the server for update data when the time stored under lastAppeared
 * is at least eight hours old, and pressing back opens an exit sheet instead of closing the
 * screen.
 */
package com.quanotix.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.User;
import com.quanotix.fragment.BalanceFragment;
import com.quanotix.fragment.CapitalFragment;
import com.quanotix.fragment.HomeFragment;
import com.quanotix.fragment.InvestFragment;
import com.quanotix.hzlj.R;
import com.quanotix.manager.ImageManager;
import com.quanotix.manager.L;
import com.quanotix.manager.LTitleManager;
import com.quanotix.manager.PersonUtils;
import com.quanotix.manager.UIManager;
import com.quanotix.slidingmenu.lib.SlidingMenu;
import com.quanotix.update.UpdateManager;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity2 extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Request code shared by the avatar tap and the drawer's AccountInfoActivity row;
	 * onActivityResult matches it to reload the avatar.
	 */
	public static final int SET_IMAGE = 110;
	private RadioGroup bottomRg;
	private DrawerLayout mDrawerLayout;

	private SlidingMenu sm;

	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;// 碎片事务
	private ImageView top_left_icon, top_back_icon;
	private TextView top_right_tv;
	private Dialog menuDialog;

	// 两个int类型，用来控制fragement显示隐藏
	private int cur = 0;
	/**
	 * Index of the page shown before the current tab change; -1 means no page has been shown yet,
	 * so there is nothing to hide.
	 */
	private int last = -1;
	/**
	 * Tab pages, indexed by cur; each page's fragment tag is its index as a string, for example
	 * "2" for the balance page.
	 */
	private Fragment[] mFragments;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Started from the launcher by a user with a saved gesture: the unlock screen comes first.
		if (Intent.ACTION_MAIN.equals(getIntent().getAction()) && BaseApplication.getInstance().getUser_2().isLogged()
				&& BaseApplication.getInstance().getLockPatternUtils().savedPatternExists()) {
			UIManager.switcher(this, UnlockGesturePasswordActivity.class);
			finish();
			return;
		}
		setContentView(R.layout.activity_main3);
		LTitleManager.showTitle(this, 1, R.string.name, "");
		initView();

	}

	/**
	 * 初始化控件
	 */
	void initView() {

		top_left_icon = (ImageView) findViewById(R.id.top_left_icon);
		top_left_icon.setOnClickListener(this);

		top_back_icon = (ImageView) findViewById(R.id.top_back_icon);
		top_back_icon.setOnClickListener(this);

		top_right_tv = (TextView) findViewById(R.id.top_right_tv);
		top_right_tv.setOnClickListener(this);

		fragmentManager = getSupportFragmentManager();

		// Indices 0 to 3 hold the four tab pages that onCheckedChanged can select.
		mFragments = new Fragment[5];

		mFragments[0] = new HomeFragment();
		mFragments[1] = new InvestFragment();
		mFragments[2] = new BalanceFragment();
		mFragments[3] = new CapitalFragment();
		for (int i = 0; i < 4; i++) {
			// A recreated activity takes back the fragments its manager kept under their tags.
			if (fragmentManager.findFragmentByTag(Integer.toString(i)) != null)
				mFragments[i] = fragmentManager.findFragmentByTag(Integer.toString(i));
			// A retained fragment keeps its instance when the activity is recreated for a
			// configuration change, so the pages looked up by tag above keep their state.
			mFragments[i].setRetainInstance(true);
		}
		bottomRg = (RadioGroup) findViewById(R.id.main_tab_group);
		bottomRg.setOnCheckedChangeListener(this);
		RadioButton radio = (RadioButton) findViewById(R.id.main_tab_home);
		// The listener is already set, so checking the home tab runs onCheckedChanged immediately;
		// the fragment manager and the page array must be ready before this line.
		radio.setChecked(true);

		initNavigation();

	}

	/**
	 * performClick checks the home tab and so runs onCheckedChanged; if home is already checked,
	 * the group reports no change and nothing is switched.
	 */
	public void showHomeFragment() {
		findViewById(R.id.main_tab_home).performClick();
	}

	private void initNavigation() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		BaseApplication base = ((BaseApplication) getApplication());
		final User user = base.getUser_2();
		// The drawer has two panels: a logged-in user gets nav_content with the menu, avatar and
		// greeting, and anyone else gets nav_unlogin.
		if (user.isLogged()) {

			findViewById(R.id.nav_content).setVisibility(View.VISIBLE);
			// 侧滑ListView
			ListView list = (ListView) findViewById(R.id.bnList);
			list.setAdapter(new Myadapter());
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					Intent mIntent = new Intent();
					// The tapped row's position picks the activity from CLASSES.
					mIntent.setClass(MainActivity2.this, CLASSES[pos]);
					// Only the account info screen is started for a result, so a changed avatar
					// comes back through onActivityResult with SET_IMAGE.
					if (CLASSES[pos].equals(AccountInfoActivity.class)) {
						startActivityForResult(mIntent, SET_IMAGE);
					} else {
						UIManager.startActivity(MainActivity2.this, mIntent);
					}

				}
			});

			ImageView userImage = (ImageView) findViewById(R.id.userImage);
			TextView userName = (TextView) findViewById(R.id.userName);
			userImage.setOnClickListener(this);

			ImageManager.getInstance().displayImage(PersonUtils.getImgPath(user.getHeadImg()), userImage, ImageManager.getUserImageOptions());
			// Hours 6 to 11 give the morning greeting and 12 to 18 the afternoon one; every other
			// hour (0 to 5 and 19 to 23) gives the evening one. For example, hour 12 fails the
			// first test and passes the second.
			int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			String welcome;
			if (5 < hour && hour < 12) {
				welcome = "上午好";
			} else if (11 < hour && hour < 19) {
				welcome = "下午好";
			} else {
				welcome = "晚上好";
			}
			userName.setText(welcome + "! " + user.getUsername());

			findViewById(R.id.about).setOnClickListener(this);
		} else {
			// Without a login, only the login and register buttons get listeners; the avatar and
			// about views are not wired.
			findViewById(R.id.nav_unlogin).setVisibility(View.VISIBLE);
			findViewById(R.id.login).setOnClickListener(this);
			findViewById(R.id.register).setOnClickListener(this);
		}
		// Registering a listener makes the panel clickable, so taps on its empty area stop there
		// and do not reach the views under the drawer.
		findViewById(R.id.nav_content).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { // 点击后不做处理
			}
		});
	}

	/**
	 * Row i of R.array.navigationList opens CLASSES[i]. The two must stay in the same order, and
	 * the list can hold at most these seven entries.
	 */
	private final Class[] CLASSES = new Class[] { BillActivity.class, DealRecordActivity.class, TransactionActivity.class, PromoteActivity.class , AccountSecurityActivity.class , InnerMessage.class ,CapitalActivity.class
	};

	/**
	 * Builds the drawer rows from two parallel resources: the names in navigationList and the
	 * icons in navigationIcons, matched by position.
	 */
	private class Myadapter extends BaseAdapter {

		private LayoutInflater lay = LayoutInflater.from(MainActivity2.this);
		private TypedArray images = getResources().obtainTypedArray(R.array.navigationIcons);
		private String[] data = getResources().getStringArray(R.array.navigationList);

		@Override
		public int getCount() {
			return data.length;
		}

		@Override
		public String getItem(int position) {
			return data[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new row on every call and fills it with the icon and name at the same
		 * position.
		 */
		@Override
		public View getView(int pos, View convert, ViewGroup parent) {
			View v = lay.inflate(R.layout.item_navigation, null);
			ImageView mage = (ImageView) v.findViewById(R.id.image);
			TextView text = (TextView) v.findViewById(R.id.text);
			// getResourceId returns -1 when the icon array has no usable entry at this position.
			mage.setImageResource(images.getResourceId(pos, -1));
			text.setText(data[pos]);
			return v;
		}
	}

	/**
	 * Update check: with no stored time, the default 0 makes the gap far larger than the
	 * threshold, so the request is sent.
	 */
	@Override
	protected void init() {
		// The threshold is 1000 * 60 * 60 * 8 = 28,800,000 ms, which is eight hours.
		SharedPreferences sp = this.getSharedPreferences("updatetime", Context.MODE_PRIVATE);
		// 和最后请求时间对比
		if (System.currentTimeMillis() - sp.getLong("lastAppeared", 0) >= 1000 * 60 * 60 * 8) {

			RequestQueue requen = Volley.newRequestQueue(this);
			Map<String, String> mp = DataHandler.getNewParameters("127");
			mp.put("deviceType", "1");

			// The reply's path and code are passed to UpdateManager; checkUpdate receives the
			// code, and a reply without a code only prints the JSONException.
			DataHandler.sendTrueRequest(requen, mp, this, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					L.v(msg.obj.toString());
					JSONObject job = (JSONObject) msg.obj;
					UpdateManager manager = new UpdateManager(MainActivity2.this, job.optString("path"));
					try {
						manager.checkUpdate(job.getInt("code"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, false);
		}
	}

	/**
	 * Handles the title-bar views and the drawer's avatar, about, login and register views; each
	 * id starts its own screen or action.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userImage:
			Intent it = new Intent(this, AccountInfoActivity.class);
			startActivityForResult(it, SET_IMAGE);
			break;

		case R.id.top_back_icon:
			showHomeFragment();
			break;
		case R.id.register:
			Intent intent = new Intent(this, RegisterActivity.class);
			UIManager.startActivity(this, intent, 0);
			break;
		case R.id.login:

			Intent it2 = new Intent(this, LoginActivity.class);
			UIManager.startActivity(this, it2, 0);
			break;

		case R.id.about:
			Intent it3 = new Intent(this, MoreActivity.class);
			UIManager.startActivity(this, it3);
			break;

		case R.id.top_right_tv:

			UIManager.switcher(MainActivity2.this, TransactionRecordsActivity.class);
			break;
		// Tapping the title's left icon opens the drawer from the start edge only for a logged-in
		// user; anyone else is sent to login.
		case R.id.top_left_icon:
			if (BaseApplication.getInstance().getUser_2().isLogged()) {
				mDrawerLayout.openDrawer(Gravity.START);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
		}

	}

	/**
	 * Reloads the drawer avatar from the application's current user after an account info screen
	 * returns RESULT_OK under SET_IMAGE.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SET_IMAGE:
				ImageView image = (ImageView) findViewById(R.id.userImage);
				ImageManager.getInstance().displayImage(PersonUtils.getImgPath(BaseApplication.getInstance().getUser_2().getHeadImg()), image,
						ImageManager.getNewsHeadOptions());
				break;
			}
		}
	}

	/**
	 * Back never closes this screen directly: it shows the exit action sheet, and only its confirm
	 * button calls the application's exit(1).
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
	 * Tab to page index: home 0, invest 1, balance 2, and the transfer tab shows page 3
	 * (CapitalFragment) under its own title.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.main_tab_home:
			LTitleManager.showTitle(this, 1, R.string.name, "");
			cur = 0;
			break;
		case R.id.main_tab_invest:
			LTitleManager.showTitle(this, 2, R.string.name, "");
			cur = 1;
			break;
		case R.id.main_tab_transfer:
			LTitleManager.showTitle(this, 3, "我的账户", "");
			cur = 3;
			break;
		case R.id.main_tab_balance:
			LTitleManager.showTitle(this, 1, R.string.tab_balance, "查看");
			cur = 2;
			break;
		}
		View refresh = findViewById(R.id.top_right_icon3).findViewById(R.id.top_right_icon3);
		// While the home page's isManually flag is set, the refresh icon is hidden on every tab,
		// and leaving home also stops its animation.
		if (((HomeFragment) mFragments[0]).isManually) {
			if (cur != 0) {
				refresh.clearAnimation();
				refresh.setVisibility(View.GONE);
			} else {
				refresh.setVisibility(View.GONE);

			}
		}

		// A page is added under its tag the first time its tab is chosen and only shown after
		// that. For example, home then invest adds "0", then hides page 0 and adds "1"; going back
		// to home finds "0", hides page 1 and shows page 0.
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

		// The page just shown becomes the one to hide on the next tab change.
		last = cur;
		if (sm != null && cur != 1) {
		}
	}

}
