package com.quanotix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.volley.toolbox.Volley;
import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.TitleManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 本期账单明细 --- the current period of the bill given by extra billId, one label/value row per
 * key. CurrentBorrowDetail and HistoryRepaymentActivity show their parts of the bill the same way.
 */
public class CurrentBillActivity extends BaseActivity {
	private String opt = "332";
	private String title = "本期账单明细";
	/**
	 * keys and labels pair by position: labels[i] names keys[i], so labels needs at least as many
	 * entries as keys.
	 */
	private String[] keys = { "period", "repayDate", "principal", "interest", "amount", "status" };
	private String[] labels = { "期数", "还款日", "本金(元)", "利息(元)", "本期合计(元)", "状态" };
	/**
	 * Used by text() for date objects, formatted in the device's time zone.
	 */
	private SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");

	public CurrentBillActivity() {
	}

	/**
	 * Subclasses pass their own request and rows; HistoryRepaymentActivity passes null arrays and
	 * overrides show(), the only method that reads them.
	 */
	protected CurrentBillActivity(String opt, String title, String[] keys, String[] labels) {
		this.opt = opt;
		this.title = title;
		this.keys = keys;
		this.labels = labels;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_current_bill);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, title, true, 0, R.string.tv_back, 0);
		Map<String, String> mp = DataHandler.getNewParameters(opt);
		// billId must be a String extra; Bundle.getString returns null for a value of another
		// type.
		mp.put("billId", getIntent().getExtras().getString("billId"));
		mp.put("id", ComAsk.getUser(this).getId() + "");
		DataHandler.sendTrueRequest(Volley.newRequestQueue(this), mp, this, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				// Each row's "a" goes to text1 and "b" to text2 of simple_list_item_2.
				show((JSONObject) msg.obj, rows);
				((ListView) findViewById(R.id.bill_list)).setAdapter(new SimpleAdapter(
						CurrentBillActivity.this, rows, android.R.layout.simple_list_item_2,
						new String[] { "a", "b" }, new int[] { android.R.id.text1,
								android.R.id.text2 }));
			}
		}, true);
	}

	/** Adds the rows of the reply: here one per key, its label over its value. */
	protected void show(JSONObject reply, List<Map<String, String>> rows) {
		for (int i = 0; i < keys.length; i++) {
			rows.add(row(labels[i], text(reply, keys[i])));
		}
	}

	protected Map<String, String> row(String label, String value) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("a", label);
		m.put("b", value);
		return m;
	}

	/** The value of key as text; a date object {time} as yyyy-MM-dd. */
	protected String text(JSONObject o, String key) {
		// A key holding an object is read as a date {time}; any other value as its text, or ""
		// when missing.
		JSONObject date = o.optJSONObject(key);
		return date == null ? o.optString(key) : sd.format(new Date(date.optLong("time")));
	}
}
