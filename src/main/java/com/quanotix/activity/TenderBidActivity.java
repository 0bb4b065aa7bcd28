/*
 * Loads one debt's auction state with request 317, using creditorId and the user id. It fills in
 * the amount, floor, highest price and bid count, and only then enables the bid button. A bid must
 * be above the current highest price and at least the floor; it is sent as request 318 through
 * TrusteeshipMgr's auction payment. When the payment screen reports success, a broadcast asks the
 * transfer lists to reload and the screen closes with RESULT_OK.
 */
package com.quanotix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.DebtRight;
import com.quanotix.hzlj.R;
import com.quanotix.manager.Constant;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.trusteeship.PayManager;
import com.quanotix.trusteeship.TrusteeshipMgr;

import java.util.Map;

/**
 * 债权竞拍 --- the auction of one debt (extra creditorId; X_X 2 from TransferAdapter): the debt and its
 * highest bid, and the user's price sent through the escrow payment. A finished payment refreshes
 * the transfer lists and returns RESULT_OK.
 */
public class TenderBidActivity extends BaseActivity implements View.OnClickListener {
	private RequestQueue requen;
	private String creditorId;
	/**
	 * Set by the load handler and read by onClick for the price check; the handler enables the bid
	 * button right after setting it.
	 */
	private DebtRight debt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_tender_bid);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.tender_bid_title, true, 0, R.string.tv_back, 0);
	}

	@Override
	protected void init() {
		super.init();
		creditorId = getIntent().getStringExtra("creditorId");
		findViewById(R.id.tender_bid_ok).setOnClickListener(this);
		requen = Volley.newRequestQueue(this);
		Map<String, String> mp = DataHandler.getNewParameters("317");
		mp.put("creditorId", creditorId);
		mp.put("id", BaseApplication.getInstance().getUser_2().getId());
		DataHandler.sendTrueRequest(requen, mp, this, handler, true);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The message object is turned back into text and parsed with fastjson into the
			// DebtRight entity.
			debt = JSON.parseObject(msg.obj.toString(), DebtRight.class);
			setText(R.id.tender_bid_name, debt.getTitle());
			setText(R.id.tender_bid_amount, "￥" + StringManager.parseAmount(debt.getDebt_amount()));
			setText(R.id.tender_bid_floor, "￥" + StringManager.parseAmount(debt.getTransfer_price()));
			setText(R.id.tender_bid_max, "￥" + StringManager.parseAmount(debt.getMax_price()));
			setText(R.id.tender_bid_times, debt.getJoin_times() + "");
			findViewById(R.id.tender_bid_ok).setEnabled(true);
		}
	};

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	@Override
	public void onClick(View v) {
		String price = ((EditText) findViewById(R.id.tender_bid_price)).getText().toString();
		double amount = StringManager.parseDouble(price);
		// Example: with a highest price of 1000 and a floor of 800, a bid of 1000 fails because it
		// is not above the highest, while 1000.5 passes. With a highest price of 500 and a floor
		// of 800, a bid of 600 fails on the floor.
		if (amount <= debt.getMax_price() || amount < debt.getTransfer_price()) {
			ToastManager.showShort(this, "出价须高于当前最高价且不低于转让底价");
			return;
		}
		Map<String, String> mp = DataHandler.getNewParameters("318");
		mp.put("creditorId", creditorId);
		mp.put("userId", BaseApplication.getInstance().getUser_2().getId());
		// The typed text, not the parsed number, is sent as the amount.
		mp.put("amount", price);
		TrusteeshipMgr.debtTradeForAuction(this, requen, mp);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The payment page answers PROCESSED with the operation's error code.
		if (requestCode == PayManager.THREE_PAY && resultCode == PayManager.PROCESSED
				&& data.getIntExtra("error", 0) == -1) {
			sendBroadcast(new Intent(Constant.ACTION_REFRESH_TRANS_LIST));
			setResult(RESULT_OK);
			finish();
		}
	}
}
