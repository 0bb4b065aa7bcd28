package com.quanotix.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.view.XListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * One page of BillPageAdapter or DebtAssignPageAdapter: a list of the user's rows that requests them
 * 18 at a time (id and currPage; the reply holds totalNum and list), reloads on pull-down and loads
 * more on pull-up. Subclasses turn a reply row into an item and fill the item_pager_row of it.
 */
abstract class ListPage extends BaseAdapter implements XListView.IXListViewListener,
		Response.Listener<JSONObject> {

	Activity act;
	private RequestQueue requen;
	private String opt;
	private int currPage;// 0 until the first request
	List<Object> data = new ArrayList<Object>();
	XListView list;
	/** The page's view: the list, or a hint while it is empty. */
	FrameLayout root;

	ListPage(Activity act, RequestQueue requen, String opt) {
		this.act = act;
		this.requen = requen;
		this.opt = opt;
		list = new XListView(act);
		// Pull-up stays off until a reply shows there are more rows than are held.
		list.setPullLoadEnable(false);
		list.setXListViewListener(this);
		list.setAdapter(this);
		TextView empty = new TextView(act);
		empty.setGravity(Gravity.CENTER);
		empty.setText(R.string.tv_empty_info);
		root = new FrameLayout(act);
		root.addView(list);
		// The hint is added after the list so it lies above it, and setEmptyView shows only one of
		// the two at a time.
		root.addView(empty);
		list.setEmptyView(empty);
	}

	abstract Object parse(JSONObject row);

	abstract void bind(View row, Object item);

	/** Loads the first page unless the page has loaded before. */
	void loadOnce() {
		// Any load, even one that fails, moves currPage off 0, so this never fetches twice.
		if (currPage == 0) {
			load(1);
		}
	}

	void load(int page) {
		// Set before sending, because onResponse reads it to decide whether the reply replaces or
		// extends the rows.
		currPage = page;
		Map<String, String> p = DataHandler.getNewParameters(opt);
		p.put("id", BaseApplication.getInstance().getUser_2().getId());
		p.put("currPage", page + "");
		requen.add(new JsonObjectRequest(DataHandler.getBuildUrl(p), null, this, DataHandler.getErrorListener(act, list)));
	}

	@Override
	public void onResponse(JSONObject jo) {
		// Both indicators stop whatever the reply holds.
		list.stopRefresh();
		list.stopLoadMore();
		// Rows are listed only for -1. On -2 the login dialog opens, and any other value shows the
		// reply's message.
		if (JSONManager.getError(jo) == -1) {
			// Page 1 replaces the rows and later pages append to them.
			if (currPage == 1) {
				data.clear();
			}
			JSONArray rows = jo.optJSONArray("list");
			for (int i = 0; i < rows.length(); i++) {
				data.add(parse(rows.optJSONObject(i)));
			}
			notifyDataSetChanged();
			// With totalNum 40, pull-up stays on after page 1 (18 rows) and page 2 (36 rows), and
			// turns off once 40 are held.
			list.setPullLoadEnable(data.size() < JSONManager.getInt(jo, "totalNum"));
		} else if (JSONManager.getError(jo) == -2) {
			UIManager.getLoginDialog(act, R.string.please_login_expired);
		} else {
			ToastManager.show(act, JSONManager.getMsg(jo));
		}
	}

	@Override
	public void onRefresh() {
		load(1);
	}

	@Override
	public void onLoadMore() {
		// Asks for the page after the last one requested.
		load(currPage + 1);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder here; bind looks each view up through text().
		if (convertView == null) {
			convertView = LayoutInflater.from(act).inflate(R.layout.item_pager_row, null);
		}
		bind(convertView, data.get(position));
		return convertView;
	}

	/**
	 * Uses the device's default time zone.
	 */
	static String date(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
	}

	/** Sets the text of the row's view id. */
	static void text(View row, int id, CharSequence text) {
		((TextView) row.findViewById(id)).setText(text);
	}
}
