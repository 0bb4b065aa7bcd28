/*
 * Transfers an amount out to the balance. onCreate wires the amount and trade-password fields and
 * requests the current data with parameter set "205" for the logged-in user. The handler callback
 * parses the reply into a BalanceAmount, shows its balance as the maximum in the amount hint and
 * keeps its uuId, which the transfer request sends back. Tapping confirm posts parameter set "206"
 * with the user id, password, amount and uuId. A server error of -1 closes the screen after a
 * delay; any other code calls requestData again, which refreshes both the hint and uuId.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.BalanceAmount;
import com.quanotix.hzlj.R;
import com.quanotix.manager.ActivityUtils;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.L;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UIManager;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class OutBalanceActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText outAmout;
	protected RequestQueue requen;
	private Button btnSure;
	private TextView findpwd;
	private EditText pwd;
	private BalanceAmount balance;
	/**
	 * uuId stays null until the "205" reply arrives.
	 */
	String uuId;
	long lastClick;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_out_balance);
		TitleManager.showTitle(this, null, "转出到余额", true, 0, R.string.tv_back, 0);
		outAmout = (EditText) findViewById(R.id.outAmount);
		requen = Volley.newRequestQueue(this);
		pwd = (EditText) findViewById(R.id.pwd);
		btnSure = (Button) findViewById(R.id.btnSure);
		btnSure.setOnClickListener(this);
		findpwd = (TextView)findViewById(R.id.findpwd);
		findpwd.setOnClickListener(this);
		requestData();

	}

	private void requestData() {
		Log.d("转出到余额", "-----------------");
		Map<String, String> mp = DataHandler.getNewParameters("205");
		mp.put("userId", BaseApplication.getInstance().getUser_2().getId());
		DataHandler.sendTrueRequest(requen, mp, OutBalanceActivity.this,
				new Handler() {
					public void handleMessage(Message msg) {
						// msg.obj carries the reply text that is mapped onto BalanceAmount; its
						// balance sets the hint, e.g. a balance of 100.0 yields "本次最多可转出100.0元".
						balance = JSON.parseObject(msg.obj.toString(),
								BalanceAmount.class);
						outAmout.setHint("本次最多可转出"+String.valueOf(balance.getBalance())+"元" );
						uuId = balance.getUuId();
					};
				}, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.findpwd:
			UIManager.switcher(OutBalanceActivity.this,AccountSecurityActivity.class);
			break;
		case R.id.btnSure:
			Map<String, String> param = DataHandler.getParameters("206");
			param.put("userId", BaseApplication.getInstance().getUser_2().getId());
			param.put("trade_pwd", pwd.getText().toString());
			param.put("amount", outAmout.getText().toString());
			param.put("uuId", StringUtils.isNotBlank(uuId)?uuId:"");
			
			// request() reads the password, amount and uuId from the fields at the moment of the
			// tap and queues the POST.
			request();
			break;
		}
	}

	public void showToast(String str) {
		Toast.makeText(OutBalanceActivity.this, str, Toast.LENGTH_SHORT).show();
	}

	private void request() {
		Map<String, String> param = DataHandler.getParameters("206");
		param.put("userId", BaseApplication.getInstance().getUser_2().getId());
		param.put("trade_pwd", pwd.getText().toString());
		param.put("amount", outAmout.getText().toString());
		// A blank or missing uuId is sent as an empty string, so the key is always present in the
		// request.
		param.put("uuId", StringUtils.isNotBlank(uuId)?uuId:"");
		JsonObjectRequest request = DataHandler.getPostRequest(param,
				succeedRespon, errorListener);
		requen.add(request);
	}

	// 转账成功响应监听
	public Response.Listener<JSONObject> succeedRespon = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject jobj) {
			L.v(jobj.toString());
			Toast.makeText(OutBalanceActivity.this, JSONManager.getMsg(jobj),
					Toast.LENGTH_SHORT).show();
			// The server message is toasted in both cases; only -1 is treated as a completed
			// transfer.
			if (JSONManager.getError(jobj) == -1) {
				ActivityUtils.delayFinish(OutBalanceActivity.this);
			}else{
				requestData();
			}
		}
	};
	// 转账失败响应监听
	public Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Network and HTTP failures are handed to DataHandler.errorHandler, and the balance
			// data is not reloaded on this path.
			DataHandler.errorHandler(OutBalanceActivity.this, error);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue drops any pending responses once the activity is gone.
		requen.stop();
	}
	
}
