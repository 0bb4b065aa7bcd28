/*
 * Supplies the withdrawal list's request code 313, its title, and the mapping of each JSON record
 * to a row with status, amount and a fee line; the paging is inherited from DealRecordActivity.
 */
package com.quanotix.activity;

import com.quanotix.hzlj.R;
import com.quanotix.utils.T;

import java.util.Map;

import org.json.JSONObject;

/**
 * 提现记录 --- the user's withdrawals (time, status, amount, fee), paged as DealRecordActivity.
 */
public class WithdrawRecordActivity extends DealRecordActivity {

	@Override
	protected String getOpt() {
		return "313";
	}

	@Override
	protected Object getPageTitle() {
		return R.string.withraw_record;
	}

	@Override
	protected Map<String, String> toRow(JSONObject o) {
		return row(o, o.optString("status"), T.parseDouble(o.optDouble("amount")),
				"手续费 " + T.parseDouble(o.optDouble("fee")));
	}
}
