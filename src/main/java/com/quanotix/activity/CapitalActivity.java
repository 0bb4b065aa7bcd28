package com.quanotix.activity;

import android.os.Bundle;

import com.quanotix.hzlj.R;
import com.quanotix.manager.TitleManager;

/**
 * 我的账户 --- the drawer's funds screen: CapitalFragment under a title bar, as TransactionActivity
 * shows BalanceFragment.
 */
public class CapitalActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capital);
		// Called after setContentView, which supplies the title bar this fills.
		TitleManager.showTitle(this, null, "我的账户", true, 0, R.string.tv_back, 0);
	}
}
