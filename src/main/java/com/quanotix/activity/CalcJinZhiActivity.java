package com.quanotix.activity;

/**
 * 净值额度计算 --- the net-worth borrowing limit: 90% of what the user holds (balance plus money
 * to collect) less what the user owes.
 */
public class CalcJinZhiActivity extends CalcXinYongActivity {
	public CalcJinZhiActivity() {
		super("净值额度计算", "净值额度 = (可用余额 + 待收本息 - 待还本息) × 90%",
				new String[] { "可用余额(元)", "待收本息(元)", "待还本息(元)" });
	}

	@Override
	protected String compute(double[] v) {
		// E.g. (10000 + 5000 - 3000) × 0.9 = 10800; a negative net value is shown as 0.
		return "净值额度：" + df.format(Math.max(0, (v[0] + v[1] - v[2]) * 0.9)) + "元";
	}
}
