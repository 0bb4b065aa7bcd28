/*
 * Registers a new account. One click handler serves both the get-code button and the confirm
 * button, and it checks the phone number first for either. The code button asks for an SMS code
 * for that phone. The confirm button checks, in order, the user name, the code, the password and
 * the repeated password, toasting the first problem it finds. It then sends request 307 with the
 * password passed through DataHandler.encrypt3DES, and on success returns the user name to the
 * caller.
 */
package com.quanotix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.ToastManager;

import java.util.Map;

/**
 * 注册 --- signs up with a user name, a mobile phone and its SMS code, and a password; on success
 * the new user name goes back to the caller as extra userName.
 */
public class RegisterActivity extends BaseActivity2 implements View.OnClickListener {
	private EditText name;
	private EditText phone;
	private EditText verifyCode;
	private EditText pwd;
	private EditText pwd2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		name = $(R.id.register_name);
		phone = $(R.id.phone);
		verifyCode = $(R.id.verifyCode);
		pwd = $(R.id.register_pwd);
		pwd2 = $(R.id.register_pwd2);
		findViewById(R.id.getcode).setOnClickListener(this);
		findViewById(R.id.bn_ok).setOnClickListener(this);
	}

	@Override
	protected void onPreActionBar() {
		setActivityTitle("注册");
	}

	@Override
	public void onClick(View v) {
		String cellPhone = phone.getText().toString();
		String err = null;
		// The phone check comes first, so even the get-code button only shows a toast until the
		// number is valid.
		if (!StringManager.isMobileNO(cellPhone)) {
			err = "请输入正确的手机号码";
		} else if (v.getId() == R.id.getcode) {
			ComAsk.getVerifyCode(cellPhone, this, (Button) v);
			return;
		} else if (name.length() == 0) {
			err = "请输入用户名";
		} else if (verifyCode.length() == 0) {
			err = "请输入验证码";
		} else if (pwd.length() == 0) {
			err = "请输入密码";
		} else if (!pwd.getText().toString().equals(pwd2.getText().toString())) {
			err = "两次输入的密码不一致";
		}
		if (err != null) {
			ToastManager.showShort(this, err);
			return;
		}
		Map<String, String> mp = DataHandler.getNewParameters("307");
		mp.put("userName", name.getText().toString());
		mp.put("cellPhone", cellPhone);
		mp.put("randomCode", verifyCode.getText().toString());
		// Only the password goes through encryption; the user name, phone and code are sent as
		// typed.
		mp.put("pwd", DataHandler.encrypt3DES(pwd.getText().toString()));
		DataHandler.sendTrueRequest(requen, mp, this, handRegister, true);
	}

	private Handler handRegister = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ToastManager.showShort(RegisterActivity.this, "注册成功");
			// The user name is read again from the field here, so the caller gets whatever the
			// field holds when the answer arrives.
			setResult(RESULT_OK, new Intent().putExtra("userName", name.getText().toString()));
			finish();
		}
	};
}
