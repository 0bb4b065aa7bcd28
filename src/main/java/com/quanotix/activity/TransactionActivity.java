/*
 * Shows the "天添财" page as a fixed layout with a title bar holding a "查看" label, and does nothing
 * more.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.quanotix.hzlj.R;
import com.quanotix.manager.LTitleManager;

/**
 *天添财活动页面
 * */
public class TransactionActivity extends BaseActivity {
	private TextView top_right_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_transaction_fragment);
		LTitleManager.showTitle(this, 4, "天添财", "查看");
	}

}
