/*
 * Shows bills as tabs over a ViewPager whose pages come from BillPageAdapter, built on the request
 * queue that BaseActivity2 created; the action bar is titled 账单.
 */
package com.quanotix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.quanotix.adapter.BillPageAdapter;
import com.quanotix.hzlj.R;
import com.quanotix.manager.Constant;
import com.quanotix.pagerindicator.TabPageIndicator;
import com.quanotix.trusteeship.PayManager;

public class BillActivity extends BaseActivity2{
   private BillPageAdapter billpage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.underline_tab_vpi);
		ViewPager mPager = (ViewPager) findViewById(R.id.pager);
		// Kept in a field so onActivityResult can refresh its borrow page.
		billpage=new BillPageAdapter(this, requen);
		mPager.setAdapter(billpage);
		TabPageIndicator tab = (TabPageIndicator) findViewById(R.id.indicator);
		tab.setViewPager(mPager);
	}

	@Override
	protected void onPreActionBar() {
		setActivityTitle("账单");
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A repayment's payment screen answered PayManager.PROCESSED refreshes the borrow page.
		if (resultCode == PayManager.PROCESSED && requestCode == Constant.ReqRepay) {
			billpage.refreshBorrowPage();
		}
	}
}
