package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** The user's loans under audit; a row opens their details (page_type 1) without the invest button. */
public class AuditBidActivityTest extends AppCase {

	@Test
	public void listsAndOpensARow() {
		login("demo");
		// Opened from the audit list, the details page hides the invest button.
		InvestDetailsActivity d = InvestDetailsActivityTest.fromList(launch(AuditBidActivity.class), R.id.lv_audit_bid, 2);
		assertEquals("张三的装修借款", text(d, R.id.invest_details_name));
		assertEquals(View.GONE, d.findViewById(R.id.invest_details_invest).getVisibility());
	}
}
