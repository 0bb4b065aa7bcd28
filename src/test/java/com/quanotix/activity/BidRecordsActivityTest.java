package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** The user's bid records, newest first; a row opens the bid's details, investable. */
public class BidRecordsActivityTest extends AppCase {

	@Test
	public void listsAndOpensARow() {
		login("demo");
		InvestDetailsActivity d = InvestDetailsActivityTest.fromList(launch(BidRecordsActivity.class), R.id.lv_records_bill, 8);
		assertEquals("小微企业进货", text(d, R.id.invest_details_name));
		// Opened from the bid records, the invest button stays visible, unlike from the audit
		// list.
		assertEquals(View.VISIBLE, d.findViewById(R.id.invest_details_invest).getVisibility());
	}
}
