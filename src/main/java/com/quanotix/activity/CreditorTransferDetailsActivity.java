/*
 * Builds a request from the extras, with opt as the request code and one key/value pair, and fills
 * five text views from the JSON reply. Title and reason are shown as given, price and capital go
 * through StringManager.parseAmount with a yuan suffix, and the deadline is shown as yyyy-MM-dd
 * HH:mm.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.TitleManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shows one debt transfer (title, price, deadline, reason, capital). As in
 * TransferBorrowerDetailsActivity, the extras give the title and the opt, key and value of the
 * request.
 */
public class CreditorTransferDetailsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_creditor_transfer_details);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, getIntent().getExtras().getString("title"), true, 0, R.string.tv_back, 0);
	}

	@Override
	protected void init() {
		super.init();
		Bundle b = getIntent().getExtras();
		// DataHandler.getParameters is used here, not getNewParameters as in the other screens;
		// all three extras are turned into text by appending "".
		Map<String, String> p = DataHandler.getParameters(b.get("opt") + "");
		p.put(b.get("key") + "", b.get("value") + "");
		DataHandler.sendTrueRequest(Volley.newRequestQueue(this), p, this, handler, false);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			JSONObject jobj = (JSONObject) msg.obj;
			setText(R.id.creditor_transfer_name, jobj.optString("title"));
			setText(R.id.creditor_transfer_price, StringManager.parseAmount(jobj.optDouble("price")) + "元");
			// deadline must be an object holding epoch milliseconds under time; without it,
			// optJSONObject gives null and the call fails.
			setText(R.id.creditor_transfer_deadline, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(
					new Date(jobj.optJSONObject("deadline").optLong("time"))));
			setText(R.id.creditor_transfer_reason, jobj.optString("reason"));
			setText(R.id.creditor_transfer_capital, StringManager.parseAmount(jobj.optDouble("capital")) + "元");
		}
	};

	/**
	 * Sets the text of the TextView with the given id.
	 */
	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}
}
