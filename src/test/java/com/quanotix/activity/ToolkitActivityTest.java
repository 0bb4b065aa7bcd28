/*
 * Opens each calculator from the toolkit through calc, types its figures and checks the formatted
 * result. The rate calculator is also run again with other spinner choices and a new third figure.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** The toolkit's four calculators, each on figures worked out by hand. */
public class ToolkitActivityTest extends AppCase {

	/**
	 * Clicks a toolkit entry, follows it and checks the class of the screen it opened. Figures
	 * fill calc_a, calc_b and calc_c in order, so no more than three can be given.
	 */
	private static CalcXinYongActivity calc(ToolkitActivity t, int entry, Class<? extends CalcXinYongActivity> c, String... figures)
			throws Exception {
		click(t, entry);
		CalcXinYongActivity a = follow(t);
		assertEquals(c, a.getClass());
		int[] ids = { R.id.calc_a, R.id.calc_b, R.id.calc_c };
		for (int i = 0; i < figures.length; i++)
			type(a, ids[i], figures[i]);
		return a;
	}

	@Test
	public void calculates() throws Exception {
		ToolkitActivity t = launch(ToolkitActivity.class);
		assertEquals("净值额度计算器", text(t, R.id.tv_jinzhi_calc));
		CalcXinYongActivity a = calc(t, R.id.tv_xinyong_calc, CalcXinYongActivity.class, "10000", "2000");
		click(a, R.id.calc_ok);
		assertEquals("信用额度：48,000.00元", text(a, R.id.calc_result));
		a = calc(t, R.id.tv_jinzhi_calc, CalcJinZhiActivity.class, "10000", "5000", "3000");
		click(a, R.id.calc_ok);
		assertEquals("净值额度：10,800.00元", text(a, R.id.calc_result));
		a = calc(t, R.id.tv_huankuang_calc, CalcHuanKuangActivity.class, "12000", "12", "12");
		click(a, R.id.calc_ok);
		// The figures fit a level monthly payment of 12,000 at 1% over 12 periods: 120 × 1.01^12 /
		// (1.01^12 − 1) ≈ 1,066.19. The total 12,794.23 is twelve unrounded payments, not 12 ×
		// 1,066.19 = 12,794.28.
		assertEquals("每月还款：1,066.19元\n还款总额：12,794.23元", text(a, R.id.calc_result));
		a = calc(t, R.id.tv_rate_calc, CalcRateActivity.class, "10000", "12", "6");
		((Spinner) a.findViewById(R.id.calc_way)).setSelection(1);
		((Spinner) a.findViewById(R.id.calc_unit)).setSelection(1);
		click(a, R.id.calc_ok);
		assertEquals("预期收益：600元", text(a, R.id.calc_result));
		((Spinner) a.findViewById(R.id.calc_way)).setSelection(0);
		((Spinner) a.findViewById(R.id.calc_unit)).setSelection(2);
		type(a, R.id.calc_c, "10");
		click(a, R.id.calc_ok);
		assertEquals("预期收益：33.33元", text(a, R.id.calc_result));
	}
}
