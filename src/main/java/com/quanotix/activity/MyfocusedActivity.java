/*
 * Shows a pull-to-refresh list of rows fetched page by page under one request code. The default
 * code and title give the follow list, and the protected constructor lets subclasses swap the
 * code, title, row keys and row layout. onCreate binds the adapter to mData and starts a
 * pull-down, which resets page to 1 and sets refresh; a pull-up keeps the current page.
 * requestData sends the code, user id and page. The handler adds the parsed rows, clearing them
 * first on a refresh, advances page, and compares the row count with totalNum to decide whether
 * more pages remain. A tap either returns the row's username to a picking caller or opens that
 * member's screen.
 */
package com.quanotix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.ListViewUtils;
import com.quanotix.manager.TitleManager;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的关注 --- the users the user follows, a paged list. Started with ACTION_PICK a tap returns the
 * name as choose; otherwise it opens MemberInfoActivity for the row's username. LoanQuestionActivity
 * lists its rows the same way.
 */
public class MyfocusedActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {
	private String opt = "328";
	private String title = "我的关注";
	/** Row keys shown in text1 (and text2) of the row layout. */
	private String[] keys = { "username" };
	private int row = android.R.layout.simple_list_item_1;
	private PullToRefreshListView list;
	/**
	 * Backs the adapter directly: the handler changes this list in place and then notifies, so it
	 * must stay the same list object.
	 */
	private List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
	private SimpleAdapter adp;
	private RequestQueue requen;
	/**
	 * Next page to ask for, starting at 1. It advances only after a message with what 200 has been
	 * added, so a failed request asks for the same page again.
	 */
	private int page = 1;
	/**
	 * True while the pending request is a pull-down, which tells the handler to drop the old rows
	 * before adding the new page.
	 */
	private boolean refresh;

	public MyfocusedActivity() {
	}

	protected MyfocusedActivity(String opt, String title, String[] keys, int row) {
		this.opt = opt;
		this.title = title;
		this.keys = keys;
		this.row = row;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				JSONObject job = (JSONObject) msg.obj;
				if (refresh) {
					mData.clear();
				}
				mData.addAll(JSONManager.getlistForJson(job.optJSONArray("list")));
				page++;
				adp.notifyDataSetChanged();
				// For example, with totalNum 25, after pages bring 10, 10 and 5 rows the size
				// reaches 25 and hasMoreData becomes false.
				list.setHasMoreData(mData.size() < job.optInt("totalNum"));
			}
			list.onPullDownRefreshComplete();
			if (list.hasMoreData()) {
				list.onPullUpRefreshComplete();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_myfocused);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, title, true, 0, R.string.tv_back, 0);
		list = (PullToRefreshListView) findViewById(R.id.focus_list);
		list.setOnRefreshListener(this);
		ListView listView = ListViewUtils.getListView(list, true, this);
		// Arrays.copyOf trims the two text ids to the number of keys, so one key binds text1 only
		// and two keys bind text1 and text2.
		adp = new SimpleAdapter(this, mData, row, keys, Arrays.copyOf(new int[] {
				android.R.id.text1, android.R.id.text2 }, keys.length));
		listView.setAdapter(adp);
		listView.setOnItemClickListener(this);
		requen = Volley.newRequestQueue(this);
		// The first page is loaded by triggering a pull-down on the list; requestData is not
		// called here directly.
		list.doPullRefreshing(false, 0);
	}

	private void requestData() {
		Map<String, String> mp = DataHandler.getNewParameters(opt);
		mp.put("id", ComAsk.getUser(this).getId() + "");
		mp.put("currPage", page + "");
		DataHandler.sendListRequest(requen, mp, this, handler);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh = true;
		// Resetting to page 1 before the request makes every pull-down reload from the first page,
		// whatever was paged in before.
		page = 1;
		requestData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh = false;
		requestData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (Intent.ACTION_PICK.equals(getIntent().getAction())) {
			// The value is concatenated with an empty string, so a missing username goes back as
			// the text "null" rather than as a null extra.
			setResult(RESULT_OK, new Intent().putExtra("choose", mData.get(position).get("username") + ""));
			finish();
		} else {
			startActivity(new Intent(this, MemberInfoActivity.class).putExtra("name", mData.get(position).get("username") + ""));
		}
	}
}
