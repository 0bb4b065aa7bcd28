/*
 * Screen that collects real name, ID number, email and phone to open a third-party custody
 * account. On init it sends a request built from DataHandler.getParameters("3") plus the current
 * user's id, then fills the four fields from the JSON reply. The reply is parsed with
 * JSONObjectForNull, so JSON nulls become empty text. The OK button checks that all four fields
 * are filled, builds a "201" request and hands it to PayManager.sendProcessToPay with isFinish
 * true. The activity owns its Volley queue and stops it in onDestroy.
 */
package com.quanotix.trusteeship;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.activity.BaseActivity;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;

import java.util.Map;

import org.json.JSONObject;

public class OpenPayActivity extends BaseActivity implements
		OnClickListener {

	private Button bnOK;
	private FragmentActivity act = this;
	private RequestQueue requen;
	private EditText edtRealname;
	private EditText edtIdNo;
	private EditText edtEmail;
	private EditText edtPhone1;
	protected void onCreate(Bundle savedInstanceState) {
		// Layout and queue are set before super.onCreate; findViews needs the inflated views and
		// init sends through requen, so both must exist before either runs.
		this.setContentView(R.layout.activity_open_pay);
		requen = Volley.newRequestQueue(act);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, "开通第三方托管账户", true, 0,
				R.string.tv_back, 0);
		// The title bar's left area acts as the back button.
		LinearLayout ll = (LinearLayout) this.findViewById(R.id.top_left_ll);
		ll.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void findViews() {
		bnOK = (Button) this.findViewById(R.id.bn_ok);
		edtRealname = (EditText) findViewById(R.id.edt_realname);
		edtIdNo = (EditText) findViewById(R.id.edt_idNo);
		edtEmail = (EditText) findViewById(R.id.edt_email);
		edtPhone1 = (EditText) findViewById(R.id.edt_phone1);

		bnOK.setOnClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void init() {

		
		Map<String, String> param = DataHandler.getParameters("3");
		// The user id goes in as "id" here, while gotoOpen sends it as "userId".
		param.put("id", BaseApplication.getInstance().getUser_2().getId());

		// handleMessage runs on the thread that created this Handler. Fields are filled in order,
		// so a missing key or bad JSON stops at that point: if "realName" is absent, email is set
		// but name, ID and phone stay blank. The error is only printed.
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				try {
					JSONObject jo = new JSONObjectForNull(msg.obj.toString());
					edtEmail.setText(jo.getString("email"));
					edtRealname.setText(jo.getString("realName"));
					edtIdNo.setText(jo.getString("idNo"));
					edtPhone1.setText(jo.getString("cellPhone1"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		DataHandler.sendPostRequest(requen, param, act, handler, true, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bn_ok:
			requestCommit();
			break;

		default:
			break;
		}
	}

	/**
	 * 判断是否填写信息
	 */
	private void requestCommit() {
		// Checks run in field order and stop at the first empty one, focusing it; with ID and
		// email both blank, only the ID prompt shows.
		if (TextUtils.isEmpty(edtRealname.getText())) {
			ToastManager.showShort(act, "请输入真实姓名");
			edtRealname.requestFocus();
		} else if (TextUtils.isEmpty(edtIdNo.getText())) {
			ToastManager.showShort(act, "请输入身份证号");
			edtIdNo.requestFocus();
		} else if (TextUtils.isEmpty(edtEmail.getText())) {
			ToastManager.showShort(act, "请输入邮箱");
			edtEmail.requestFocus();
		} else if (TextUtils.isEmpty(edtPhone1.getText())) {
			ToastManager.showShort(act, "请输入手机号码");
			edtPhone1.requestFocus();
		} else {
			gotoOpen();
		}
	}

	/**去开户*/
	private void gotoOpen(){
		Map<String, String> param = DataHandler.getParameters("201");
		param.put("userId", BaseApplication.getInstance().getUser_2().getId());
		try {
			param.put("realName", edtRealname.getText().toString());
			param.put("idNo", edtIdNo.getText().toString());
			param.put("cellPhone1", edtPhone1.getText().toString());
			param.put("email", edtEmail.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With isFinish true, this screen closes 500 ms after the payment page is launched, or
		// after the user taps through an open or authorization error dialog.
		PayManager.sendProcessToPay(act, requen, param, "开户",true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue created in onCreate, so requests still waiting in it are not dispatched
		// afterwards.
		requen.stop();
	}
}
