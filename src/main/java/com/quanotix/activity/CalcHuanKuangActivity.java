package com.quanotix.activity;

import com.quanotix.utils.Calculator;

/**
 * 还款计算 --- the monthly repayment and the total of an equal-instalment loan, from the interest
 * Calculator.getIncome gives for it.
 */
public class CalcHuanKuangActivity extends CalcXinYongActivity {
	public CalcHuanKuangActivity() {
		super("还款计算", "等额本息：每月还款 = 本金 × 月利率 × (1 + 月利率)^月数 / ((1 + 月利率)^月数 - 1)，月利率 = 年利率 / 12",
				new String[] { "借款金额(元)", "年利率(%)", "借款期限(月)" });
	}

	@Override
	protected String compute(double[] v) {
		// The period is cut to whole months: 12.9 becomes 12.
		int months = (int) v[2];
		// Principal plus the interest Calculator.getIncome gives is the amount repaid in all.
		double total = v[0] + Calculator.getIncome(v[0], Calculator.EQUAL_INSTALMENT,
				(float) v[1], months, 0);
		return "每月还款：" + df.format(total / months) + "元\n还款总额：" + df.format(total) + "元";
	}
}
