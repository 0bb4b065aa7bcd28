/*
 * Shows debt-assignment lists as ViewPager pages with a tab indicator, backed by
 * DebtAssignPageAdapter and the shared request queue. A receiver registered in onCreate and
 * unregistered in onDestroy listens for the "com.quanotix.refresh_trans_list" broadcast. On each
 * broadcast it asks the adapter to refresh, passing whether the first page is showing, and sets
 * TransferFragment.isRefresh so that fragment reloads too.
 */
package com.quanotix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.quanotix.adapter.DebtAssignPageAdapter;
import com.quanotix.fragment.TransferFragment;
import com.quanotix.hzlj.R;
import com.quanotix.pagerindicator.TabPageIndicator;

public class CreditorActivity extends BaseActivity2 {
	private DebtAssignPageAdapter mAdapter;
	private int pageIndex=0;
	ViewPager mPager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.underline_tab_vpi);
		mPager = (ViewPager) findViewById(R.id.pager);
		mAdapter = new DebtAssignPageAdapter(this, requen);
		mPager.setAdapter(mAdapter);
		TabPageIndicator tab=(TabPageIndicator) findViewById(R.id.indicator);
		tab.setViewPager(mPager);
		
		IntentFilter filter = new IntentFilter("com.quanotix.refresh_trans_list");
		registerReceiver(receiver, filter);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The flag is true only when page 0 is the current page.
			mAdapter.refreshList(mPager.getCurrentItem()==0);
			TransferFragment.isRefresh = true;
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver!=null){
			unregisterReceiver(receiver);
		}
	}
	
	@Override
	protected void onPreActionBar() {
		this.setActivityTitle("债权");
	}
}
