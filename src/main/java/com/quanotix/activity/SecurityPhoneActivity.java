/*
 * Binds a mobile phone number. One click handler serves both the code button and the confirm
 * button, and the phone is validated first for both. With a valid phone, the code button asks for
 * an SMS code. Confirm needs a non-empty code and sends request 309 with the user id, phone and
 * code; the answer shows a toast and returns RESULT_OK.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;

import java.util.Map;

/**
 * 绑定手机 --- binds a mobile phone with the SMS code sent to it.
 */
public class SecurityPhoneActivity extends BaseActivity implements View.OnClickListener {
	private EditText phone;
	private EditText verifyCode;
	private RequestQueue requen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_phone);
		TitleManager.showTitle(this, null, "绑定手机", true, 0, R.string.tv_back, 0);
		phone = (EditText) findViewById(R.id.phone);
		verifyCode = (EditText) findViewById(R.id.verifyCode);
		findViewById(R.id.getcode).setOnClickListener(this);
		findViewById(R.id.bn_ok).setOnClickListener(this);
		requen = Volley.newRequestQueue(this);
	}

	@Override
	public void onClick(View v) {
		String cellPhone = phone.getText().toString();
		if (!StringManager.isMobileNO(cellPhone)) {
			ToastManager.showShort(this, "请输入正确的手机号码");
		} else if (v.getId() == R.id.getcode) {
			// The clicked view is cast to Button for getVerifyCode, so only a Button may carry the
			// getcode id.
			ComAsk.getVerifyCode(cellPhone, this, (Button) v);
		} else if (verifyCode.length() == 0) {
			ToastManager.showShort(this, "请输入验证码");
		} else {
			Map<String, String> mp = DataHandler.getNewParameters("309");
			mp.put("id", ComAsk.getUser(this).getId());
			mp.put("cellPhone", cellPhone);
			mp.put("randomCode", verifyCode.getText().toString());
			DataHandler.sendTrueRequest(requen, mp, this, handDone, true);
		}
	}

	private Handler handDone = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ToastManager.showShort(SecurityPhoneActivity.this, "绑定成功");
			setResult(RESULT_OK);
			finish();
		}
	};
}
