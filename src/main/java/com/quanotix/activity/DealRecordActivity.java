/*
 * Loads pages of records for the user with the request code from getOpt, turns each list entry
 * into a row map through toRow, and shows them in a pull-to-refresh list. Refresh reloads page 1
 * and clears the rows, while load-more asks for the page after currPage. A page is appended only
 * on a successful reply. After each page, load-more is enabled only while fewer rows are held than
 * the reply's totalNum. Subclasses change the request, the title and the row texts.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.widget.SimpleAdapter;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.utils.T;
import com.quanotix.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资金记录 --- the user's account records, 18 rows a page (time, kind, amount, balance).
 * WithdrawRecordActivity lists the withdrawals the same way with its own code and row.
 */
public class DealRecordActivity extends BaseActivity implements XListView.IXListViewListener {
	private XListView mListView;
	private List<Map<String, String>> mData;
	private SimpleAdapter mAdapter;
	/**
	 * One queue is made in onCreate and used for every page.
	 */
	private RequestQueue requen;
	/** The last page loaded. */
	private int currPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deal_record);
		TitleManager.showTitle(this, null, getPageTitle(), true, 0, R.string.tv_back, 0);
		requen = Volley.newRequestQueue(this);
		mData = new ArrayList<Map<String, String>>();
		mAdapter = new SimpleAdapter(this, mData, R.layout.layout_record_row,
				new String[] { "time", "kind", "amount", "balance" },
				new int[] { R.id.record_time, R.id.record_kind, R.id.record_amount, R.id.record_balance });
		mListView = (XListView) findViewById(R.id.record_list);
		mListView.setAdapter(mAdapter);
		// Load-more stays off until the first page shows that more rows exist.
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		load(1);
	}

	protected String getOpt() {
		return "312";
	}

	/**
	 * Returns Object so a subclass can give a string resource id instead of text, as
	 * IntegralActivity does.
	 */
	protected Object getPageTitle() {
		return "资金记录";
	}

	/** The texts of one row of layout_record_row. */
	protected Map<String, String> toRow(JSONObject o) {
		double amount = o.optDouble("amount");
		// A positive amount gets a leading plus; zero or below gets none added.
		return row(o, o.optString("kind"), (amount > 0 ? "+" : "") + T.parseDouble(amount),
				"余额 " + T.parseDouble(o.optDouble("balance")));
	}

	protected Map<String, String> row(JSONObject o, String kind, String amount, String balance) {
		Map<String, String> m = new HashMap<String, String>();
		// The record's time is an object holding epoch milliseconds under time.
		m.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(
				new Date(o.optJSONObject("time").optLong("time"))));
		m.put("kind", kind);
		m.put("amount", amount);
		m.put("balance", balance);
		return m;
	}

	@Override
	public void onRefresh() {
		load(1);
	}

	@Override
	public void onLoadMore() {
		load(currPage + 1);
	}

	private void load(final int page) {
		Map<String, String> mp = DataHandler.getNewParameters(getOpt());
		mp.put("id", BaseApplication.getInstance().getUser_2().getId());
		mp.put("currPage", page + "");
		requen.add(new JsonObjectRequest(DataHandler.getBuildUrl(mp), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jobj) {
						// Both spinners stop on any reply, whatever its error code.
						mListView.stopRefresh();
						mListView.stopLoadMore();
						int error = JSONManager.getError(jobj);
						// Error -2 opens the login dialog, -1 means success, and any other code
						// shows the reply's message.
						if (error == -2) {
							UIManager.getLoginDialog(DealRecordActivity.this, R.string.please_login_expired);
						} else if (error != -1) {
							ToastManager.show(DealRecordActivity.this, JSONManager.getMsg(jobj));
						} else {
							showPage(page, jobj);
						}
					}
				}, DataHandler.getErrorListener(this, mListView)));
	}

	private void showPage(int page, JSONObject jobj) {
		if (page == 1) {
			mData.clear();
			mListView.setRefreshTime("最近更新于：" + new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
		}
		// currPage moves only here, so a failed load-more asks for the same page next time; for
		// example, if page 2 fails, currPage stays 1 and the next pull asks for 2 again.
		currPage = page;
		JSONArray jArr = jobj.optJSONArray("list");
		for (int i = 0; jArr != null && i < jArr.length(); i++) {
			mData.add(toRow(jArr.optJSONObject(i)));
		}
		mAdapter.notifyDataSetChanged();
		if (mData.isEmpty()) {
			ToastManager.show(this, getString(R.string.tv_empty_info));
		}
		// Load-more stays on while fewer rows are shown than the server counts.
		mListView.setPullLoadEnable(mData.size() < JSONManager.getInt(jobj, "totalNum"));
	}
}
