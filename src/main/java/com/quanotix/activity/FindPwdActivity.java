/*
 * The phone verification step of password recovery. getcode asks ComAsk for an SMS code for the
 * number entered. toNext checks that both fields are filled in and sends them with
 * DataHandler.sendTrueRequest, handing it handNext. When handNext receives a message it opens
 * SetPwdActivity and passes the phone number as "cellPhone".
 */
package com.quanotix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.ToastManager;

import java.util.Map;

/**
 * 忘记密码 ---手机验证界面
 * */
public class FindPwdActivity extends BaseActivity2 implements View.OnClickListener {
	private EditText phone;
	private EditText verifyCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getpwd);
		phone = (EditText) findViewById(R.id.phone);
		verifyCode = (EditText) findViewById(R.id.verifyCode);

		findViewById(R.id.getcode).setOnClickListener(this);
		findViewById(R.id.toNext).setOnClickListener(this);
	}

	@Override
	protected void onPreActionBar() {
		setActivityTitle("手机验证");
	}

	/**
	 * The phone is read when the message arrives, not when the request is sent, so an edit made
	 * while waiting changes the number that is passed on.
	 */
	private Handler handNext = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent it = new Intent(FindPwdActivity.this, SetPwdActivity.class);
			it.putExtra("cellPhone", phone.getText().toString());
			startActivity(it);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getcode:// 获取验证码
			String str = phone.getText().toString();
			// TextUtils.isEmpty rejects null or zero-length text, but input made only of spaces
			// passes this check.
			if (TextUtils.isEmpty(phone.getText())) {
				ToastManager.showShort(this, "请输入手机号码");
				phone.requestFocus();
			} else {
				// The pressed button is passed along with the number and this Activity.
				ComAsk.getVerifyCode(str, this, (Button) v);
			}
			break;
		case R.id.toNext:// 下一步
			requestNext();
			break;
		}
	}

	private void requestNext() {
		// The parameters are built before validation. The early returns below discard them without
		// sending anything.
		Map<String, String> mp = DataHandler.getNewParameters("5");
		String str = phone.getText().toString();
		if (str.equals("")) {
			ToastManager.showShort(this, "请输入手机号码");
			phone.requestFocus();
			return;
		}
		mp.put("cellPhone", str);

		str = verifyCode.getText().toString();
		if (str.equals("")) {
			ToastManager.showShort(this, "请输入验证码");
			verifyCode.requestFocus();
			return;
		}
		// Both fields have to be non-empty before anything is sent. Each failed check focuses the
		// field that needs input.
		mp.put("randomCode", str);
		DataHandler.sendTrueRequest(requen, mp, FindPwdActivity.this, handNext, false);
	}
}
