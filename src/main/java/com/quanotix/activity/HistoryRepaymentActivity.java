package com.quanotix.activity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 历史收/还款 --- the past repayments of the bill given by extra billId (request 334), one row
 * each: period and date over amount and status.
 */
public class HistoryRepaymentActivity extends CurrentBillActivity {
	public HistoryRepaymentActivity() {
		// No keys or labels: this screen builds its rows in show() instead.
		super("334", "历史收/还款", null, null);
	}

	@Override
	protected void show(JSONObject reply, List<Map<String, String>> rows) {
		JSONArray list = reply.optJSONArray("list");
		// The reply must hold a list array; each entry becomes one row.
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			rows.add(row("第" + o.optString("period") + "期  " + text(o, "repayDate"),
					o.optString("amount") + "元  " + o.optString("status")));
		}
	}
}
