/*
 * Shows investment statistics for one month at a time. init fetches the per-month entries once and
 * adds them to mData. refreshData then takes the month indexMouth - 11 months away from today,
 * looks up the entry with that year and month, and fills the seven value views, or shows zeros
 * when there is no entry. The prev and next buttons step indexMouth between 0 and 11, so the range
 * covers the current month and the eleven before it. The buttons are labelled with the
 * neighbouring month numbers.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.FinancialStatisticalEntity;
import com.quanotix.hzlj.R;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UIManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 理财统计
public class FinancialStatisticalActivity extends BaseActivity implements View.OnClickListener {

	private RequestQueue requen;
	private String TAG = "FinancialStatistical";
	private TextView financial_sta_date, financial_sta_count, financial_sta_borrow_money, financial_sta_borrow_month, financial_sta_money,
			financial_sta_sum, financial_sta_repay;
	private Button financial_sta_prev_mouth, financial_sta_next_mouth;
	/**
	 * 11 stands for the current month and 0 for eleven months earlier. refreshData turns the value
	 * into the offset indexMouth - 11.
	 */
	private int indexMouth = 11;
	private List<FinancialStatisticalEntity> mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_financial_statistical);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.financial_sta_title, true, 0, R.string.tv_back, 0);
	}

	@Override
	protected void init() {
		super.init();
		mData = new ArrayList<FinancialStatisticalEntity>();
		requen = Volley.newRequestQueue(this);
		Map<String, String> p = DataHandler.getParameters("61");
		p.put("id", ((BaseApplication) getApplication()).getUser_2().getId());
		JsonObjectRequest request = new JsonObjectRequest(DataHandler.getBuildUrl(p), null, initListen, DataHandler.getErrorListener(this));
		requen.add(request);
	}

	@Override
	protected void findViews() {
		financial_sta_prev_mouth = (Button) findViewById(R.id.financial_sta_prev_mouth);
		financial_sta_next_mouth = (Button) findViewById(R.id.financial_sta_next_mouth);
		financial_sta_date = (TextView) findViewById(R.id.financial_sta_date);
		financial_sta_count = (TextView) findViewById(R.id.financial_sta_count);
		financial_sta_borrow_money = (TextView) findViewById(R.id.financial_sta_borrow_money);
		financial_sta_borrow_month = (TextView) findViewById(R.id.financial_sta_borrow_month);
		financial_sta_money = (TextView) findViewById(R.id.financial_sta_money);
		financial_sta_sum = (TextView) findViewById(R.id.financial_sta_sum);
		financial_sta_repay = (TextView) findViewById(R.id.financial_sta_repay);
		financial_sta_prev_mouth.setOnClickListener(this);
		financial_sta_next_mouth.setOnClickListener(this);
		// The screen opens on the current month, which is the newest allowed, so next starts
		// disabled.
		financial_sta_next_mouth.setEnabled(false);
		super.findViews();
	}

	/**
	 * Error code -2 opens the login dialog, -1 loads the data, and anything else toasts the
	 * message.
	 */
	private Response.Listener<JSONObject> initListen = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject jobj) {
			if (JSONManager.getError(jobj) == -2) {
				UIManager.getLoginDialog(FinancialStatisticalActivity.this, R.string.please_login_expired);
			} else if (JSONManager.getError(jobj) == -1) {
				initData(jobj);
			} else {
				Toast.makeText(FinancialStatisticalActivity.this, JSONManager.getMsg(jobj), Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Appends every element of "list" to mData. If a JSONException is thrown, the entries parsed
	 * before it are kept and the month view is still refreshed.
	 */
	private void initData(JSONObject jobj) {
		Log.i(TAG, jobj.toString());
		try {
			JSONArray jarr = jobj.getJSONArray("list");
			for (int i = 0; i < jarr.length(); i++) {
				FinancialStatisticalEntity data = JSON.parseObject(jarr.get(i).toString(), FinancialStatisticalEntity.class);
				mData.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		refreshData();
	}

	private void refreshData() {
		Date currDate = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(currDate);
		// Calendar carries the year across the change. Example: with the current month 1 and
		// indexMouth 9, the offset is -2, so month 11 of the previous year is shown.
		// Calendar.MONTH starts at 0, hence the +1 in the lines that follow.
		c.add(Calendar.MONTH, indexMouth - 11);
		String currentDate = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
		//比对日期，显示不同月份数据
		FinancialStatisticalEntity child = getFinancialStatisticalEntity(c.get(Calendar.YEAR), (c.get(Calendar.MONTH) + 1));
		//设置当月日期
		financial_sta_date.setText(currentDate);
		//设置上月份
		c.add(Calendar.MONTH, -1);
		// 设置前一月展现数据
		int prev = c.get(Calendar.MONTH) + 1;
		// After stepping back one month the calendar points at the month before the shown one. The
		// label shows only its number: when month 12 is shown, prev reads "11月".
		financial_sta_prev_mouth.setText(prev + "月");
		//设置下月份
		c.add(Calendar.MONTH, 2);
		// 设置后一月展现数据
		int next = c.get(Calendar.MONTH) + 1;
		// +2 moves from the previous month to the month after the shown one, so when month 12 is
		// shown, next reads "1月".
		financial_sta_next_mouth.setText(next + "月");
		//填充值
		if (child != null) {
			// The text views receive the entry's values, with "￥" before the money fields and "%"
			// after the return rate.
			financial_sta_count.setText(child.getInvest_count());
			financial_sta_borrow_money.setText("￥" + child.getAverage_loan_amount());
			financial_sta_borrow_month.setText(child.getAverage_invest_month());
			financial_sta_money.setText("￥" + child.getAverage_invest_amount());
			financial_sta_sum.setText("￥" + child.getInvest_amount());
			financial_sta_repay.setText(child.getInvest_fee_back() + "%");
		} else {
			// When no entry matches the month, zero placeholders are shown.
			financial_sta_count.setText("0");
			financial_sta_borrow_money.setText("￥0");
			financial_sta_borrow_month.setText("￥0");
			financial_sta_money.setText("￥0");
			financial_sta_sum.setText("￥0");
			financial_sta_repay.setText("0%");
		}
		//控制选择上月份或下月份按钮
		if (indexMouth <= 0) {
			// Disables prev once indexMouth reaches 0, matching the clamp in onClick.
			financial_sta_prev_mouth.setEnabled(false);
		}
		if (indexMouth >= 12) {
			financial_sta_next_mouth.setEnabled(false);
		}

	}

	/**
	 * A linear scan that returns the first entry whose year and month both match, or null when
	 * there is none.
	 */
	private FinancialStatisticalEntity getFinancialStatisticalEntity(int year, int month) {
		FinancialStatisticalEntity entity = null;
		for (FinancialStatisticalEntity child : mData) {
			if (child.getYear() == year && child.getMonth() == month) {
				entity = child;
				break;
			}
		}
		return entity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.financial_sta_prev_mouth:
			// Steps one month back. It clamps at 0 and disables prev there.
			indexMouth--;
			if (indexMouth <= 0) {
				indexMouth = 0;
				financial_sta_prev_mouth.setEnabled(false);
			}
			// Moving back always leaves a newer month to return to, so next is enabled again.
			if (!financial_sta_next_mouth.isEnabled()) {
				financial_sta_next_mouth.setEnabled(true);
			}
			refreshData();
			break;
		case R.id.financial_sta_next_mouth:
			// Steps one month forward. It clamps at 11, the current month, and disables next
			// there.
			indexMouth++;
			if (indexMouth >= 11) {
				indexMouth = 11;
				financial_sta_next_mouth.setEnabled(false);
			}
			// Moving forward always leaves an older month, so prev is enabled again.
			if (!financial_sta_prev_mouth.isEnabled()) {
				financial_sta_prev_mouth.setEnabled(true);
			}
			refreshData();
			break;
		default:
			break;
		}
	}
}
