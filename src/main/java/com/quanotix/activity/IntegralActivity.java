package com.quanotix.activity;

import com.quanotix.hzlj.R;

import java.util.Map;

import org.json.JSONObject;

/**
 * 积分明细 --- the user's credit-point records (time, what for, points), paged as DealRecordActivity.
 */
public class IntegralActivity extends DealRecordActivity {

	@Override
	protected String getOpt() {
		return "324";
	}

	@Override
	protected Object getPageTitle() {
		// A string resource id; showTitle accepts it in place of text.
		return R.string.jfmx;
	}

	@Override
	protected Map<String, String> toRow(JSONObject o) {
		int score = o.optInt("score");
		// The points go in the amount column; the balance column stays empty.
		return row(o, o.optString("remark"), (score > 0 ? "+" : "") + score, "");
	}
}
