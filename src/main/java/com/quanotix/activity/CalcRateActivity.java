package com.quanotix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import com.quanotix.hzlj.R;
import com.quanotix.utils.Calculator;

/**
 * 收益计算 --- the expected earnings of an investment, by Calculator.getFormattedIncome from the
 * amount, annual rate, period, repay way and period unit.
 */
public class CalcRateActivity extends CalcXinYongActivity {
	public CalcRateActivity() {
		super("收益计算", "预期收益按还款方式、年利率和期限计算",
				new String[] { "投资金额(元)", "年利率(%)", "期限" });
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only this calculator shows the repay-way and period-unit spinners.
		findViewById(R.id.calc_options).setVisibility(View.VISIBLE);
	}

	@Override
	protected String compute(double[] v) {
		// Spinner positions map to Calculator's repay ways 1..3 and units -1 (year)..1 (day).
		int way = ((Spinner) findViewById(R.id.calc_way)).getSelectedItemPosition() + 1;
		int unit = ((Spinner) findViewById(R.id.calc_unit)).getSelectedItemPosition() - 1;
		// The amount and period are cut to whole numbers (1000.5 counts as 1000); the rate goes in
		// as a float.
		return "预期收益：" + Calculator.getFormattedIncome((int) v[0], way, (float) v[1], (int) v[2],
				unit) + "元";
	}
}
