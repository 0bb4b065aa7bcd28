/*
 * Shows a finished debt auction loaded with request 319 and lets its transferring party confirm
 * the deal. The id and userId build the parameters for both the load and the confirm request 320,
 * which goes through TrusteeshipMgr's direct trade. The final price shown comes from the max_price
 * extra, not from the server answer. After a successful payment, the transfer lists are told to
 * refresh and this screen reloads, so the status and the confirm button update in place.
 */
package com.quanotix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.DebtRight;
import com.quanotix.hzlj.R;
import com.quanotix.manager.Constant;
import com.quanotix.manager.PersonUtils;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.trusteeship.PayManager;
import com.quanotix.trusteeship.TrusteeshipMgr;

import java.util.Map;

import org.json.JSONObject;

/**
 * 转让详情 --- a finished debt auction (extras id, max_price): the debt, the final price and the
 * buyer. The transferring party confirms the deal here through the escrow payment.
 */
public class TransferInfoActivity extends BaseActivity implements View.OnClickListener {
	private RequestQueue requen;
	/**
	 * Read once in init from the id extra, defaulting to 0 when it is absent.
	 */
	private long id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_transfer_info);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.transfer_info_title, true, 0, R.string.tv_back, 0);
	}

	@Override
	protected void init() {
		super.init();
		id = getIntent().getLongExtra("id", 0);
		findViewById(R.id.transfer_info_confirm).setOnClickListener(this);
		requen = Volley.newRequestQueue(this);
		load();
	}

	private void load() {
		DataHandler.sendTrueRequest(requen, params("319"), this, handler, true);
	}

	/**
	 * Shared by load and onClick, so both requests name the same record and user; only the request
	 * code differs.
	 */
	private Map<String, String> params(String opt) {
		Map<String, String> mp = DataHandler.getNewParameters(opt);
		mp.put("id", id + "");
		mp.put("userId", BaseApplication.getInstance().getUser_2().getId());
		return mp;
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			JSONObject job = (JSONObject) msg.obj;
			DebtRight debt = JSON.parseObject(job.toString(), DebtRight.class);
			setText(R.id.transfer_info_name, debt.getTitle());
			setText(R.id.transfer_info_amount, "￥" + StringManager.parseAmount(debt.getDebt_amount()));
			setText(R.id.transfer_info_floor, "￥" + StringManager.parseAmount(debt.getTransfer_price()));
			setText(R.id.transfer_info_price, "￥" + StringManager.parseAmount(getIntent().getStringExtra("max_price")));
			setText(R.id.transfer_info_buyer, job.optString("buyerName"));
			setText(R.id.transfer_info_status, PersonUtils.getCreditorStatus(getResources(), debt.status));
			// The confirm button shows only when the answer marks the user as transferor and the
			// status is 3; in every other case it is gone.
			findViewById(R.id.transfer_info_confirm).setVisibility(
					job.optBoolean("isTransferor") && debt.status == 3 ? View.VISIBLE : View.GONE);
		}
	};

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	@Override
	public void onClick(View v) {
		TrusteeshipMgr.debtTradeForDirect(this, requen, params("320"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PayManager.THREE_PAY && resultCode == PayManager.PROCESSED
				&& data.getIntExtra("error", 0) == -1) {
			sendBroadcast(new Intent(Constant.ACTION_REFRESH_TRANS_LIST));
			// Reloading instead of finishing keeps the user on this screen and redraws the status
			// and the button from the new answer.
			load();
		}
	}
}
