/*
 * Base fragment for the list screens. onAttach stores the host activity and the fragment manager
 * and inflates a shared empty-list view. onActivityCreated then calls the findViews, init and
 * setListener hooks in that order. The hooks are empty here, so subclasses override them. The
 * public fields hold list adapters, data and page counters for subclasses to share.
 * initPullRefresh sets up a pull-to-refresh list found in the host activity.
 */
package com.quanotix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;

import com.quanotix.adapter.NewsAdapter;
import com.quanotix.adapter.TransferAdapter;
import com.quanotix.hzlj.R;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.pulltorefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseFragment  extends Fragment{
	public static final String tag = "BaseFragment";
	public FragmentActivity fa;
	public FragmentManager fm;
	public NewsAdapter cfNewsAdapter;
	// 流转标Adapter
	public TransferAdapter transferAdapter;
	public List<Map<String, Object>> listTransfer;
	public HashMap<String, Object> transferMap;
	public HashMap<String, Object> investMap;
	public PullToRefreshListView mTransferPullRefresh;// 流转标PullToRefresh
	public ListView mTransferListView;// 流转标ListView
	public PullToRefreshListView mInvestPullRefresh;// 投资标PullToRefresh
	public ListView mCFNewsListView;// 资讯ListView
	public PullToRefreshListView mCFNewsPullRefresh;// 资讯PullToRefresh
	public View mLvEmptyView;// ListView为空时显示的空白页
	// 最新动态Map
	public HashMap<String, Object> cfNewsMap;
	// 最新动态List
	public List<Map<String, Object>> listCFNews;
	/**
	 * The page counters start at 0 for each new fragment instance.
	 */
	public int investPage = 0;
	public int transferPage = 0;
	public int cfNewsPage = 0;

	@Override
	public void onAttach(Activity activity) {
		// fa is set before super.onAttach; subclasses such as BalanceFragment and CapitalFragment
		// rely on it being set once the fragment is attached.
		fa = (FragmentActivity) activity;
		fm = getFragmentManager();
		// The empty view is inflated with no parent, so a subclass must attach it itself, for
		// example as a list's empty view.
		mLvEmptyView = View.inflate(fa, R.layout.empty_view, null);
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The hooks run only after the activity exists, so lookups through fa work; findViews
		// comes first so init and setListener can use the views it finds.
		findViews();
		init();
		setListener();
	}

	/**
	 * 设置刷新样式的代码模板，提取出来便于扩展修改
	 * 
	 * @param id
	 * @param listener
	 * @return 控件的对象，可做其他设置
	 */
	public PullToRefreshListView initPullRefresh(int id,
			PullToRefreshBase.OnRefreshListener<ListView> listener) {
		// The id is looked up in the activity's view tree, not the fragment's own view, and must
		// refer to a PullToRefreshListView or the cast fails.
		PullToRefreshListView pullRefresh = (PullToRefreshListView) fa
				.findViewById(id);
		// Enables pull-up loading in addition to pull-down refresh, and returns the control so
		// callers can set more options.
		pullRefresh.setPullLoadEnabled(true);
		pullRefresh.setOnRefreshListener(listener);
		return pullRefresh;
	}
	protected void findViews() {}

	protected void init() {}

	protected void setListener() {}
}
