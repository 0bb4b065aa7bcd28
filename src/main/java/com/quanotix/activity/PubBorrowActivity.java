/*
 * Collects a loan request for one product and sends it as request 322 with the user id and the
 * productId extra. onCreate sends a user who is not logged in to the login screen and closes this
 * one. The submit button reads the five text fields in order and stops with a toast at the first
 * empty one. When the server answers, its message is shown and the screen closes.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * 发布借款 --- a loan request for the product shown by ProductDescripActivity (extra productId): title,
 * amount, rate, period and purpose. A guest is sent to LoginActivity first.
 */
public class PubBorrowActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * FIELDS and KEYS are read in parallel by index, so both arrays must keep the same length and
	 * order: the field at index i is sent under the key at index i.
	 */
	private static final int[] FIELDS = { R.id.pub_borrow_title, R.id.pub_borrow_amount, R.id.pub_borrow_apr,
			R.id.pub_borrow_period, R.id.pub_borrow_purpose };
	private static final String[] KEYS = { "title", "amount", "apr", "period", "purpose" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_pub_borrow);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.publish_borrow, true, 0, R.string.tv_back, 0);
		if (!BaseApplication.getInstance().getUser_2().isLogged()) {
			UIManager.switcher(this, LoginActivity.class);
			finish();
		}
	}

	@Override
	protected void init() {
		super.init();
		findViewById(R.id.pub_borrow_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Map<String, String> mp = DataHandler.getNewParameters("322");
		for (int i = 0; i < FIELDS.length; i++) {
			// Values are trimmed, so a field holding only spaces counts as empty.
			String s = ((EditText) findViewById(FIELDS[i])).getText().toString().trim();
			if (s.length() == 0) {
				ToastManager.showShort(this, "请填写完整的借款信息");
				return;
			}
			mp.put(KEYS[i], s);
		}
		mp.put("id", BaseApplication.getInstance().getUser_2().getId());
		mp.put("productId", getIntent().getStringExtra("productId"));
		DataHandler.sendTrueRequest(Volley.newRequestQueue(this), mp, this, new Handler() {
			public void handleMessage(Message msg) {
				ToastManager.show(PubBorrowActivity.this, JSONManager.getMsg((JSONObject) msg.obj));
				finish();
			}
		}, true);
	}
}
