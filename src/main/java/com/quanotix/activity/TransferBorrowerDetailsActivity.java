/*
 * Shows the details of one borrower record. init reads opt, key and value from the intent extras,
 * builds the request parameters for opt with key set to value, and sends the request through its
 * own Volley queue. initListener passes the reply to initData. If the error code is not -1,
 * initData shows the server message. Otherwise it maps the reply onto the details entity and
 * writes its fields into the layout's text views, with amounts followed by 元 and the rate by %.
 * Failed requests go to DataHandler's shared error listener.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.TransferBorrowerDetailsEntity;
import com.quanotix.hzlj.R;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.utils.DateUtils;

import java.util.Map;

import org.json.JSONObject;

public class TransferBorrowerDetailsActivity extends BaseActivity {
	private RequestQueue requen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_transfer_borrwerbill_details);
		super.onCreate(savedInstanceState);
		// The launching intent must carry extras with a title string, which becomes the screen
		// title.
		String title =getIntent().getExtras().getString("title");
		TitleManager.showTitle(this, null, title, true, 0, R.string.tv_back, 0);
	}
	
	@Override
	protected void init() {
		super.init();
		// The extras are read as plain objects and turned into text with + "", so any extra type
		// works as the opt, the parameter name or its value.
		Object opt = getIntent().getExtras().get("opt");
		Object key = getIntent().getExtras().get("key");
		Object value = getIntent().getExtras().get("value");
		Map<String, String> p = DataHandler.getParameters(opt + "");
		p.put(key + "", value + "");
		requen = Volley.newRequestQueue(this);
		JsonObjectRequest request = new JsonObjectRequest(DataHandler.getBuildUrl(p),null, initListener, DataHandler.getErrorListener(this));
		requen.add(request);
	}

	//初始化数据
	private Response.Listener<JSONObject> initListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject jobj) {
			initData(jobj);
		}
	};

	//数据初始到到界面
	private void initData(JSONObject jobj) {
		// Any code other than -1 shows the server's msg and leaves the views as the layout set
		// them.
		if (JSONManager.getError(jobj) != -1) {
			Toast.makeText(this, JSONManager.getMsg(jobj), Toast.LENGTH_SHORT).show();
		} else {
			TransferBorrowerDetailsEntity mData = JSON.parseObject(jobj.toString(), TransferBorrowerDetailsEntity.class);
			
			// These three amounts fall back to "0", so their rows show a zero amount instead of
			// parsing null when the reply leaves them out.
			if(mData.getCollectCapital()==null){
				mData.setCollectCapital("0");
			}
			if(mData.getInterestSum()==null){
				mData.setInterestSum("0");
			}
			if(mData.getReceivedAmount()==null){
				mData.setReceivedAmount("0");
			}

			((TextView)findViewById(R.id.transfer_borrower_details_borrowid)).setText(mData.getBorrowid());
			((TextView)findViewById(R.id.transfer_borrower_details_borrowerName)).setText(mData.getBorrowerName());
			((TextView)findViewById(R.id.transfer_borrower_details_borrowType)).setText(mData.getBorrowType());
			((TextView)findViewById(R.id.transfer_borrower_details_borrowTitle)).setText(mData.getBorrowTitle());
			((TextView)findViewById(R.id.transfer_borrower_details_bidCapital)).setText(StringManager.parseAmount(mData.getBidCapital()) + "元");
			((TextView)findViewById(R.id.transfer_borrower_details_annualRate)).setText(StringManager.parseAmount(mData.getAnnualRate()) + "%");
			((TextView)findViewById(R.id.transfer_borrower_details_interestSum)).setText(StringManager.parseAmount(mData.getInterestSum()) + "元");
			((TextView)findViewById(R.id.transfer_borrower_details_receivedAmount)).setText(StringManager.parseAmount(mData.getReceivedAmount()) + "元");
			((TextView)findViewById(R.id.transfer_borrower_details_surplusAmount)).setText(StringManager.parseAmount(mData.getRemain_received_amount()) + "元");
			((TextView)findViewById(R.id.transfer_borrower_details_expiryDate)).setText(DateUtils.parseMicroDateStr(mData.getExpiryDate()));
			((TextView)findViewById(R.id.transfer_borrower_details_collectCapital)).setText(StringManager.parseAmount(mData.getCollectCapital()) + "元");
		}
	}
	

	

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requen.stop();
	}
}
