/*
 * Shows the detail of a single bill. init sends one request with the "billId" extra and the
 * logged-in user's id. When the reply's error code is -1, initListen hands it to initData, which
 * parses it into FinancialBillDetailData and fills the text views. A -2 code opens the
 * login-expired dialog, and any other code shows the server message as a toast. Three rows open
 * follow-up screens, and each one gets the same billId. The queue created in init is stopped in
 * onDestroy.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.FinancialBillDetailData;
import com.quanotix.hzlj.R;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UIManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// 理财账单详情
public class FinancialBillDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Created in init and stopped in onDestroy.
	 */
	private RequestQueue requen;
	/**
	 * Holds the last parsed reply. Only initData sets it, and only for a reply whose error code is
	 * -1.
	 */
	private FinancialBillDetailData mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_financia_bill_detail);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.borrow_bill_detail_title, true, 0, R.string.tv_back, 0);
	};
	
	@Override
	protected void findViews() {
		super.findViews();
		// Every row registered here is routed through onClick.
		findViewById(R.id.financia_bill_detail_cur_bill_detail).setOnClickListener(this);
		findViewById(R.id.financia_bill_detail_dueDate).setOnClickListener(this);
		findViewById(R.id.financia_bill_detail_cur_bill_history).setOnClickListener(this);
	}
	
	@Override
	protected void init() {
		super.init();
        requen = Volley.newRequestQueue(this);
		Map<String, String> p = DataHandler.getParameters("36");
		// The billId comes from the Intent extras. onClick reads it again rather than keeping this
		// local value.
		String billId = getIntent().getExtras().getString("billId");
		p.put("billId", billId);
		p.put("user_id", ((BaseApplication) getApplication()).getUser_2().getId());
		// Successful JSON replies go to initListen. Network failures go to the error listener that
		// DataHandler supplies.
		JsonObjectRequest request = new JsonObjectRequest(DataHandler.getBuildUrl(p), null,
				initListen, DataHandler.getErrorListener(this));
		requen.add(request);
		}
	
	private Response.Listener<JSONObject> initListen = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject jobj) {
			initData(jobj);
		}
	};
	
	/**
	 * The error code decides the branch: -2 means an expired login, -1 means success, and any
	 * other value shows the server's message. On success the bill date is cut to its first 19
	 * characters before it is displayed.
	 */
	private void initData(JSONObject jobj){
		if (JSONManager.getError(jobj) == -2) {
			UIManager.getLoginDialog(this, R.string.please_login_expired);
		} else if (JSONManager.getError(jobj) != -1) {
			Toast.makeText(this, JSONManager.getMsg(jobj), Toast.LENGTH_LONG).show();
		} else {
		mData = JSON.parseObject(jobj.toString(), FinancialBillDetailData.class);
		((TextView) findViewById(R.id.financia_bill_detail_billTitle)).setText(mData.getBillTitle());
		((TextView) findViewById(R.id.financia_bill_detail_billNo)).setText(mData.getBillNo());
		((TextView) findViewById(R.id.financia_bill_detail_platformName)).setText(mData.getPlatformName());
		((TextView) findViewById(R.id.financia_bill_detail_hotline)).setText(mData.getHotline());
		((TextView) findViewById(R.id.financia_bill_detail_info)).setText("    感谢您使用"+ mData.getPlatformName()+"理财服务，我平台客服专线："+ mData.getHotline()+" 竭诚为您服务！");
		((TextView) findViewById(R.id.financia_bill_detail_userName)).setText("尊敬的"+ mData.getUserName()+"用户");
		((TextView) findViewById(R.id.financia_bill_detail_cur_bill_billDate)).setText(mData.getBillDate().substring(0, 19));
	}}
	
	@Override
	public void onClick(View view) {
		// Builds a new map on each click. All three targets receive only billId.
		Map<String,Object> map = new HashMap<String, Object>();
		String billId = getIntent().getExtras().getString("billId");
		map.put("billId",billId);
		switch (view.getId()) {
		case R.id.financia_bill_detail_cur_bill_detail:
			UIManager.switcher(this, CurrentBillActivity.class,map );
			break;
		case R.id.financia_bill_detail_dueDate:
			UIManager.switcher(this, CurrentBorrowDetail.class,map );
			break;
		case R.id.financia_bill_detail_cur_bill_history:
			UIManager.switcher(this, HistoryRepaymentActivity.class,map );
			break;
		default:
			break;
		}
		
	}

	/**
	 * Stopping the queue here means replies that arrive after the screen is gone are not
	 * delivered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		requen.stop();
	}
}
