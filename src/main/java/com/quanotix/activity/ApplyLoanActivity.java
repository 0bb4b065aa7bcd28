/*
 * When the apply button is tapped, reads the amount and reason and refuses either if it is blank
 * after trimming. Otherwise it sends both with the user's id as request 323, then shows the
 * server's message from the reply as a toast and closes the screen.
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

import java.util.Map;

import org.json.JSONObject;

/**
 * 超额借款申请 --- applies for a credit limit above the current one (amount and reason), from
 * CreditRatingActivity's apply button.
 */
public class ApplyLoanActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_apply_loan);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.apply_loan_title, true, 0, R.string.tv_back, 0);
	}

	@Override
	protected void init() {
		super.init();
		// This button is the only click source, so onClick needs no id check.
		findViewById(R.id.apply_loan_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String amount = ((EditText) findViewById(R.id.apply_loan_amount)).getText().toString().trim();
		String reason = ((EditText) findViewById(R.id.apply_loan_reason)).getText().toString().trim();
		// Both values are trimmed first, so an all-space amount or reason is refused; the amount
		// is sent as typed, with no number check here.
		if (amount.length() == 0 || reason.length() == 0) {
			ToastManager.showShort(this, "请填写申请额度和理由");
			return;
		}
		Map<String, String> mp = DataHandler.getNewParameters("323");
		mp.put("id", BaseApplication.getInstance().getUser_2().getId());
		mp.put("amount", amount);
		mp.put("reason", reason);
		// A new request queue is made for this request, and the handler reads the reply in msg.obj
		// as a JSONObject.
		DataHandler.sendTrueRequest(Volley.newRequestQueue(this), mp, this, new Handler() {
			public void handleMessage(Message msg) {
				ToastManager.show(ApplyLoanActivity.this, JSONManager.getMsg((JSONObject) msg.obj));
				finish();
			}
		}, true);
	}
}
