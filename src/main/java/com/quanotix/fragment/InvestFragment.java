/*
 * Loads pages of bids from request 314 into mData, shown through HomeInvestAdapter inside a
 * pull-to-refresh list. Pull down, a search-text change and showing the tab again all restart from
 * page 1, while pull up asks for the page after investPage. The refresh flag set by requestData
 * tells the shared handler whether to replace or extend mData when the reply arrives.
 */
package com.quanotix.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.activity.InvestDetailsActivity;
import com.quanotix.adapter.HomeInvestAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.Invest;
import com.quanotix.hzlj.R;
import com.quanotix.manager.UIManager;
import com.quanotix.manager.Utils;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.view.SearchEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我要出借 --- the bid list of the invest tab, 18 rows a page, filtered by the title bar's search
 * box and reloaded whenever the tab is shown again; a row opens the bid's details.
 */
public class InvestFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
		AdapterView.OnItemClickListener {
	private RequestQueue requen;
	private SearchEditText search;
	private List<Invest> mData;
	private HomeInvestAdapter mAdapter;
	/** Whether the pending reply replaces the list (pull down) or extends it (pull up). */
	private boolean refresh;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_invest, container, false);
	}

	@Override
	protected void findViews() {
		// init uses this pull list, so findViews has to run first.
		mInvestPullRefresh = initPullRefresh(R.id.invest_pull_list, this);
		search = (SearchEditText) fa.findViewById(R.id.top_search_edit);
	}

	@Override
	protected void init() {
		requen = Volley.newRequestQueue(fa);
		mData = new ArrayList<Invest>();
		mAdapter = new HomeInvestAdapter(fa, mData);
		ListView lv = mInvestPullRefresh.getRefreshableView();
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(this);
		// Starts the first load by triggering a pull-down refresh with no delay.
		mInvestPullRefresh.doPullRefreshing(false, 0);
	}

	@Override
	protected void setListener() {
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each change to the text restarts the list from the first page with the new key.
				mInvestPullRefresh.doPullRefreshing(false, 0);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			mInvestPullRefresh.doPullRefreshing(false, 0);
		}
	}

	private void requestData(boolean refresh) {
		// Kept in a field because the reply is handled later by the handler; one flag is stored,
		// so it describes the most recently sent request.
		this.refresh = refresh;
		Map<String, String> mp = DataHandler.getNewParameters("314");
		// After pages 1 and 2 have loaded investPage is 2, so a pull up asks for page 3.
		mp.put("currPage", (refresh ? 1 : investPage + 1) + "");
		mp.put("key", search.getText().toString());
		DataHandler.sendListRequest(requen, mp, fa, handler);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				JSONObject job = (JSONObject) msg.obj;
				if (refresh) {
					mData.clear();
					// Reset to 0 so the increment below leaves it at 1, the page just loaded.
					investPage = 0;
				}
				investPage++;
				mData.addAll(JSON.parseArray(job.optJSONArray("list").toString(), Invest.class));
				mAdapter.notifyDataSetChanged();
				// More pages remain while fewer rows are loaded than totalNum; with 36 of 40
				// loaded, pull up stays enabled.
				mInvestPullRefresh.setHasMoreData(mData.size() < job.optInt("totalNum"));
				mInvestPullRefresh.setLastUpdatedLabel(Utils.getCurDate());
			}
			// Both pull states are ended for every message, codes other than 200 included, so
			// neither indicator keeps spinning.
			mInvestPullRefresh.onPullDownRefreshComplete();
			mInvestPullRefresh.onPullUpRefreshComplete();
		}
	};

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestData(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		investMap = new HashMap<String, Object>();
		// The position indexes mData directly, and the bid id travels under borrowId to the
		// details screen.
		investMap.put("borrowId", mData.get(position).getId());
		UIManager.switcher(fa, InvestDetailsActivity.class, investMap);
	}
}
