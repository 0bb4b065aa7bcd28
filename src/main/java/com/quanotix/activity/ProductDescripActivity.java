/*
 * Shows a borrow product's details, parsed by fastjson from the JSON text in the "info" intent
 * extra, across nine text views. onCreate first builds display strings for the repayment methods,
 * the loan period and the rate range, then assigns all nine strings to the views by index. The
 * title bar's right button opens PubBorrowActivity and passes on the "productId" extra.
 */
package com.quanotix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quanotix.entity.BorrowProductDetails;
import com.quanotix.hzlj.R;
import com.quanotix.manager.TitleManager;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductDescripActivity extends Activity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_des);
		TitleManager.showTitle(this, null,
				Integer.valueOf(R.string.tv_borrow_miaoshu), true, 0,
				R.string.back, R.string.publish_borrow);
		// ids and the sg array below are paired by position, so both must keep nine entries in the
		// same order.
		int[] ids = { R.id.cptd, R.id.shrq, R.id.edfw, R.id.dkll, R.id.dkqx,
				R.id.tbsj, R.id.shsj, R.id.hkfs, R.id.sxf, };
		String str = getIntent().getStringExtra("info");
		try {
			BorrowProductDetails bp = JSON.parseObject(str,
					BorrowProductDetails.class);
			// getRepayWay holds JSON array text whose elements each carry a "name";
			// [{"name":"A"},{"name":"B"}] gives "A B ", with a trailing space.
			JSONArray jay = new JSONArray(bp.getRepayWay());
			StringBuilder repayWays = new StringBuilder("");
			for (int i = 0; i < jay.length(); i++) {
				JSONObject jsonOb = jay.getJSONObject(i);
				repayWays.append(jsonOb.getString("name") + " ");
			}
			StringBuilder sb = new StringBuilder();
			// A period part appears only if its string form contains a digit, so a null part
			// ("null") is left out; year 1, month null and day 15 give "1(年)\n15(日)".
			Pattern p = Pattern.compile("\\d");
			if (p.matcher(bp.getPeriodYear() + "").find()) {
				sb.append(bp.getPeriodYear() + "(年)\n");
			}
			if (p.matcher(bp.getPeriodMonth() + "").find()) {
				sb.append(bp.getPeriodMonth() + "(月)\n");
			}
			if (p.matcher(bp.getPeriodDay() + "").find()) {
				sb.append(bp.getPeriodDay() + "(日)");
			}
			// The rate is read as "low-high": "8-12" shows "8%~12%(年利率)". A value without '-'
			// makes loanRates[1] throw, the catch absorbs it, and no view is filled.
			String[] loanRates = bp.getLoanRate().split("-");
			String[] sg = { bp.getProductFeatures(),
					bp.getSuitsCrowd(), "￥" + bp.getLimitRange() + "元",
					loanRates[0] + "%~" + loanRates[1] + "%(年利率)",
					sb.toString(),
					bp.getTenderTime() + "(日)",
					"满标后" + bp.getUditTime() + "个工作日", repayWays.toString(),
					bp.getPoundage(), };
			for (int i = 0; i < ids.length; i++) {
				TextView tv = (TextView) findViewById(ids[i]);
				tv.setText(sg[i]);
			}
		} catch (Exception e) {
		}

		// The listener is attached outside the try, so the button still works when parsing fails.
		findViewById(R.id.top_right_ll).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent(this, PubBorrowActivity.class);
		it.putExtra("productId", getIntent().getStringExtra("productId"));
		startActivity(it);
	}

}
