/*
 * Binds an e-mail address. The input is matched against Android's Patterns.EMAIL_ADDRESS, then
 * request 310 is sent with the user id, and the answer shows a toast and returns RESULT_OK.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;

import java.util.Map;

/**
 * 绑定邮箱 --- binds an e-mail address to the account.
 */
public class SecurityEmailActivity extends BaseActivity implements View.OnClickListener {
	private EditText email;
	private RequestQueue requen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_email);
		TitleManager.showTitle(this, null, "绑定邮箱", true, 0, R.string.tv_back, 0);
		email = (EditText) findViewById(R.id.security_email);
		findViewById(R.id.bn_ok).setOnClickListener(this);
		requen = Volley.newRequestQueue(this);
	}

	@Override
	public void onClick(View v) {
		String str = email.getText().toString();
		// matches() requires the whole text to be an address, and the text is not trimmed, so
		// leading or trailing spaces fail the check.
		if (!Patterns.EMAIL_ADDRESS.matcher(str).matches()) {
			ToastManager.showShort(this, "请输入正确的邮箱地址");
			return;
		}
		Map<String, String> mp = DataHandler.getNewParameters("310");
		mp.put("id", ComAsk.getUser(this).getId());
		mp.put("email", str);
		DataHandler.sendTrueRequest(requen, mp, this, handDone, true);
	}

	private Handler handDone = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ToastManager.showShort(SecurityEmailActivity.this, "绑定成功");
			// Only a result code is set, with no data, so the caller learns just that the binding
			// went through.
			setResult(RESULT_OK);
			finish();
		}
	};
}
