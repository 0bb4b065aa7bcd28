/*
 * Sends request 321 for the id from the extras. When the reply arrives, it starts
 * ProductDescripActivity with the reply's text as info and the same id as productId, then
 * finishes, so going back skips this screen.
 */
package com.quanotix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.toolbox.Volley;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.TitleManager;

import java.util.Map;

/**
 * Fetches the loan product picked on the borrow tab (extras id, title) and hands it to
 * ProductDescripActivity, which shows it.
 */
public class BorrowInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_borrow_info);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, getIntent().getStringExtra("title"), true, 0, R.string.tv_back, 0);
	}

	@Override
	protected void init() {
		super.init();
		// Appending "" accepts an id stored as any type; the value is final so the handler can
		// pass it on.
		final String id = getIntent().getExtras().get("id") + "";
		Map<String, String> mp = DataHandler.getNewParameters("321");
		mp.put("id", id);
		DataHandler.sendTrueRequest(Volley.newRequestQueue(this), mp, this, new Handler() {
			public void handleMessage(Message msg) {
				Intent it = new Intent(BorrowInfoActivity.this, ProductDescripActivity.class);
				it.putExtra("info", msg.obj.toString());
				it.putExtra("productId", id);
				startActivity(it);
				finish();
			}
		}, true);
	}
}
