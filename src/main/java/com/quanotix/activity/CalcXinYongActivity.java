package com.quanotix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanotix.hzlj.R;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;

import java.text.DecimalFormat;

/**
 * 信用额度计算 --- a credit limit from the monthly income and the monthly repayments already owed,
 * by the rule shown on the screen. The other calculators use its screen: a rule, up to three
 * figures and the result.
 */
public class CalcXinYongActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * There are only three input fields, so hints may hold at most three entries; onClick indexes
	 * INPUTS by hint.
	 */
	private static final int[] INPUTS = { R.id.calc_a, R.id.calc_b, R.id.calc_c };
	/**
	 * E.g. 1234567.8 is shown as 1,234,567.80.
	 */
	protected DecimalFormat df = new DecimalFormat("###,###,##0.00");
	private String title = "信用额度计算";
	private String rule = "信用额度 = (月收入 - 每月已有还款) × 6";
	private String[] hints = { "月收入(元)", "每月已有还款(元)" };

	public CalcXinYongActivity() {
	}

	/**
	 * Subclasses pass their own title, rule and hints here; onCreate and onClick read them
	 * afterwards.
	 */
	protected CalcXinYongActivity(String title, String rule, String[] hints) {
		this.title = title;
		this.rule = rule;
		this.hints = hints;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_calc);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, title, true, 0, R.string.tv_back, 0);
		((TextView) findViewById(R.id.calc_rule)).setText(rule);
		for (int i = 0; i < INPUTS.length; i++) {
			EditText et = (EditText) findViewById(INPUTS[i]);
			// Fields beyond the hints are hidden: two hints hide calc_c.
			if (i < hints.length) {
				et.setHint(hints[i]);
			} else {
				et.setVisibility(View.GONE);
			}
		}
		findViewById(R.id.calc_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		double[] figures = new double[hints.length];
		for (int i = 0; i < hints.length; i++) {
			EditText et = (EditText) findViewById(INPUTS[i]);
			try {
				// An empty or non-numeric field stops at the first such field, focuses it and
				// computes nothing.
				figures[i] = Double.parseDouble(et.getText().toString().trim());
			} catch (NumberFormatException e) {
				ToastManager.showShort(this, "请填写" + hints[i]);
				et.requestFocus();
				return;
			}
		}
		((TextView) findViewById(R.id.calc_result)).setText(compute(figures));
	}

	/** The result text for the typed figures, in the order of the hints. */
	protected String compute(double[] v) {
		// E.g. (8000 - 3000) × 6 = 30000; a negative difference is shown as 0.
		return "信用额度：" + df.format(Math.max(0, (v[0] - v[1]) * 6)) + "元";
	}
}
