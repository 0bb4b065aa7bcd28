/*
 * Shows the user's promotion income summary. initData sends request code "96" with the user's id
 * on its own Volley queue when a network is present. On error code -1 the success listener parses
 * the whole response into PromoteIncome and fills the referral, active, inactive and total CPS
 * income views. Any other code is logged and its server message is toasted. The income button
 * opens the promoted-member list, and onDestroy stops the queue.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.PromoteIncome;
import com.quanotix.hzlj.R;
import com.quanotix.manager.L;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

public class PromoteIncomeActivity extends BaseActivity implements
		View.OnClickListener {

	private LinkedList<PromoteIncome> mData;
	// 上一个月
	private Button promote_sta_prev_mouth;

	// 下一个月
	private Button promote_sta_next_mouth;

	// 显示日期
	private TextView promote_sta_date;

	// 好友推荐人数
	private TextView promote_spread_user_account;

	// 有效人数
	private TextView promote_effective_user_account;

	// 无效人数
	private TextView promote_invalid_user_account;

	// cps奖励
	private TextView promote_cps_reward;

	private PromoteIncome promoteIncome;

	private RequestQueue requen;

	private Map<String, String> incomeMap;

	// 查看收入
	private Button mButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_promote_incode);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(PromoteIncomeActivity.this, null, Integer
				.valueOf(R.string.income_title), true, 0, R.string.tv_back, 0);
		initView();
		initData();
	}

	/**
	 * Runs before initData, so every view the success listener writes is set before a response can
	 * arrive.
	 */
	void initView() {
		promote_sta_prev_mouth = (Button) findViewById(R.id.promote_sta_prev_mouth);
		promote_sta_next_mouth = (Button) findViewById(R.id.promote_sta_next_mouth);
		promote_sta_date = (TextView) findViewById(R.id.promote_sta_date);
		promote_spread_user_account = (TextView) findViewById(R.id.promote_spread_user_account);
		promote_effective_user_account = (TextView) findViewById(R.id.promote_effective_user_account);
		promote_invalid_user_account = (TextView) findViewById(R.id.promote_invalid_user_account);
		promote_cps_reward = (TextView) findViewById(R.id.promote_cps_reward);

		// 查看收入
		mButton = (Button) findViewById(R.id.btn_income);
		mButton.setOnClickListener(this);
	}

	/**
	 * Month index from 0 to 11; nothing reads it.
	 */
	private int indexMouth = 11;

	void initData() {
		mData = new LinkedList<PromoteIncome>();
		// The queue is created before the network check, so onDestroy can stop it even when no
		// request was sent.
		requen = Volley.newRequestQueue(this);
		incomeMap = DataHandler.getNewParameters("96");
		incomeMap.put("id", ((BaseApplication) (getApplication())).getUser_2()
				.getId());

		// 判断网络是否连接
		if (!DataHandler.isNetworkConnected(PromoteIncomeActivity.this)) {
			ToastManager
					.show(PromoteIncomeActivity.this, "无法连接到网络");
		} else {
			JsonObjectRequest request = new JsonObjectRequest(DataHandler
					.getBuildUrl(incomeMap), null, successLisen, errListen);

			requen.add(request);
		}
	}

	private Response.Listener<JSONObject> successLisen = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			L.v("我推广的收入---" + response.toString());
			// 转化json为model

			try {
				// -1 marks success in this API; fastjson then maps the response's fields onto
				// PromoteIncome by name.
				if (response.getInt("error") == -1) {
					promoteIncome = JSON.parseObject(response.toString(),
							PromoteIncome.class);

					promote_spread_user_account.setText(String
							.valueOf(promoteIncome.getCpsCount()));
					promote_effective_user_account.setText(String
							.valueOf(promoteIncome.getActiveCount()));
					promote_invalid_user_account.setText(String
							.valueOf(promoteIncome.getUnactiveCount()));
					// Shown with a ￥ prefix, e.g. a total of 120.5 reads "￥120.5".
					promote_cps_reward.setText("￥"
							+ promoteIncome.getTotalCpsIncome());
				} else {
					// Failures are logged through errListen first; if "msg" is absent, getString
					// throws and the toast is skipped by the catch.
					errListen.onErrorResponse(new VolleyError(
							"请求出现错误"));
					ToastManager.show(PromoteIncomeActivity.this, response
							.getString("msg"));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	private Response.ErrorListener errListen = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			L.d("activityHHH", "error: " + error.getMessage());
		}
	};

	private void refreshData() {
	}

	/**
	 * Scans mData in order and returns the first entry with the same year and month, or null when
	 * none matches or mData is empty.
	 */
	private PromoteIncome getMonthIncome(int year, int month) {
		for (PromoteIncome entity : mData) {
			if (entity.getYear() == year && entity.getMonth() == month) {
				return entity;
			}
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue halts its dispatch threads after the activity is gone.
		requen.stop();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_income:
			// 查看收入
			UIManager.switcher(this, PromoteMemberActivity.class);
			break;

		default:
			break;
		}

	}
}
