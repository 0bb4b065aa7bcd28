/*
 * Loads pages of news from request 329 into listCFNews, shown by NewsAdapter in a pull-to-refresh
 * list. Pull down asks for page 1 and replaces the list, pull up asks for the page after
 * cfNewsPage and appends; the refresh field tells the handler which.
 */
package com.quanotix.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.activity.NewsDetailActivity;
import com.quanotix.adapter.NewsAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.ListViewUtils;
import com.quanotix.manager.UIManager;
import com.quanotix.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 资讯 --- the news, a paged list (cfNewsPage is the last page loaded); a row opens
 * NewsDetailActivity.
 */
public class NewsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
		AdapterView.OnItemClickListener {
	private RequestQueue requen;
	private boolean refresh;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				JSONObject job = (JSONObject) msg.obj;
				if (refresh) {
					listCFNews.clear();
					// Reset so the increment below makes the freshly loaded page number 1.
					cfNewsPage = 0;
				}
				listCFNews.addAll(JSONManager.getlistForJson(job.optJSONArray("list")));
				cfNewsPage++;
				cfNewsAdapter.notifyDataSetChanged();
				// Pull up stays available only while fewer items are loaded than totalNum.
				mCFNewsPullRefresh.setHasMoreData(listCFNews.size() < job.optInt("totalNum"));
			}
			// Pull down is ended for every message, codes other than 200 included.
			mCFNewsPullRefresh.onPullDownRefreshComplete();
			// The pull-up state is ended only while more data remains, leaving the state set by
			// setHasMoreData alone once the list is complete.
			if (mCFNewsPullRefresh.hasMoreData()) {
				mCFNewsPullRefresh.onPullUpRefreshComplete();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_news, container, false);
	}

	@Override
	protected void findViews() {
		mCFNewsPullRefresh = initPullRefresh(R.id.news_list, this);
		mCFNewsListView = ListViewUtils.getListView(mCFNewsPullRefresh, true, fa);
	}

	@Override
	protected void init() {
		// The list must exist before the adapter is built on it and before the first refresh below
		// fills it.
		listCFNews = new ArrayList<Map<String, Object>>();
		cfNewsAdapter = new NewsAdapter(fa, listCFNews);
		mCFNewsListView.setAdapter(cfNewsAdapter);
		requen = Volley.newRequestQueue(fa);
		mCFNewsPullRefresh.doPullRefreshing(false, 0);
	}

	@Override
	protected void setListener() {
		mCFNewsListView.setOnItemClickListener(this);
	}

	private void requestData(int page) {
		Map<String, String> mp = DataHandler.getNewParameters("329");
		mp.put("currPage", page + "");
		DataHandler.sendListRequest(requen, mp, fa, handler);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Set before the request so the handler knows to replace the list.
		refresh = true;
		requestData(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh = false;
		requestData(cfNewsPage + 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> news = listCFNews.get(position);
		cfNewsMap = new HashMap<String, Object>();
		// Each value is turned into a string with + "", so a missing key arrives as the text null.
		cfNewsMap.put("id", news.get("id") + "");
		cfNewsMap.put("read_times", news.get("read_times") + "");
		cfNewsMap.put("categoryName", news.get("categoryName") + "");
		UIManager.switcher(fa, NewsDetailActivity.class, cfNewsMap);
	}
}
