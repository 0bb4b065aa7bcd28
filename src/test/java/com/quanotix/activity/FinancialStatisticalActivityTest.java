/*
 * Sets each investment's time so ids 7 and up fall in the current month and the rest lie 400 days
 * back. It then checks the current month's count and figures. Finally it steps back eleven months
 * and forward again, and both end buttons are disabled at their limits.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

import java.util.Calendar;

/** A month's figures, worked out by the stand-in from my investments, over the last twelve months. */
public class FinancialStatisticalActivityTest extends AppCase {

	private static String month(int back) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -back);
		// Calendar months count from 0, so +1 gives the shown month: March yields 3.
		return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
	}

	@Test
	public void showsTheMonthsFigures() {
		long now = System.currentTimeMillis();
		for (Object o : server.data.getJSONArray("invests")) {
			JSONObject i = (JSONObject) o;
			// 400 days lies beyond the eleven months the screen can step back, so only the current
			// month holds investments, 3 of them.
			i.getJSONObject("time").put("time", i.getIntValue("id") >= 7 ? now : now - 400 * 86400000L);
		}
		login("demo");
		FinancialStatisticalActivity a = launch(FinancialStatisticalActivity.class);
		expect("3", () -> text(a, R.id.financial_sta_count));
		assertEquals(month(0), text(a, R.id.financial_sta_date));
		assertEquals("￥12000.0 ￥4000.0 ￥44666.67 7.0 11.38%", text(a, R.id.financial_sta_sum) + " " + text(a, R.id.financial_sta_money)
				+ " " + text(a, R.id.financial_sta_borrow_money) + " " + text(a, R.id.financial_sta_borrow_month) + " " + text(a, R.id.financial_sta_repay));
		// Eleven steps back reach the oldest month. It has no investments, and the previous button
		// is disabled there.
		for (int i = 1; i <= 11; i++)
			click(a, R.id.financial_sta_prev_mouth);
		assertEquals(month(11), text(a, R.id.financial_sta_date));
		assertEquals("0", text(a, R.id.financial_sta_count));
		assertFalse(a.findViewById(R.id.financial_sta_prev_mouth).isEnabled());
		for (int i = 1; i <= 11; i++)
			click(a, R.id.financial_sta_next_mouth);
		assertEquals(month(0) + " 3", text(a, R.id.financial_sta_date) + " " + text(a, R.id.financial_sta_count));
		assertFalse(a.findViewById(R.id.financial_sta_next_mouth).isEnabled());
	}
}
