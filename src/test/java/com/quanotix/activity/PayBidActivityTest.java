package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** The user's loans being repaid; a row opens their details (page_type 3) without the invest button. */
public class PayBidActivityTest extends AppCase {

	@Test
	public void listsAndOpensARow() {
		login("demo");
		// demo has one loan being repaid; its row opens the details with page type 3.
		InvestDetailsActivity d = InvestDetailsActivityTest.fromList(launch(PayBidActivity.class), R.id.lv_pay_bid, 1);
		assertEquals("张三的周转借款", text(d, R.id.invest_details_name));
		// Opened from here, the invest button is gone, unlike a bid opened directly.
		assertEquals(View.GONE, d.findViewById(R.id.invest_details_invest).getVisibility());
	}
}
