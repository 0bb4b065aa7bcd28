/*
 * Shows the balance account screen. onCreateView creates a Volley queue, binds the amount views
 * and wires the in, out and load-status views. requestData sends operation "204" for the current
 * user. Its handler parses a BalanceAmount, fills yesterday's earnings, the current amount and the
 * total earnings, and hooks the host activity's top-right text to open the transaction records.
 * Data is requested from onCreateView, onResume and onHiddenChanged, so showing the fragment for
 * the first time sends more than one request.
 */
package com.quanotix.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.activity.IncomeActivity;
import com.quanotix.activity.OutBalanceActivity;
import com.quanotix.activity.TransactionRecordsActivity;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.BalanceAmount;
import com.quanotix.hzlj.R;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.UIManager;
import com.quanotix.pulltorefresh.PullToRefreshScrollView;
import com.quanotix.view.ListViewForScrollView;
import com.quanotix.view.LoadStatusBox;

import java.util.Map;

public class BalanceFragment extends BaseFragment implements View.OnClickListener {

	private TextView total_account_treasure;// 宝账户总金额
	private BalanceAmount balance;
	private TextView amount;
	public boolean isManually;
	private PullToRefreshScrollView mainLayout;// 刷新控件
	private ListViewForScrollView mListView;// listview
	protected RequestQueue requen;
	private LinearLayout in;
	private LinearLayout out;
	private LoadStatusBox loadbox;
	private TextView total_balance_treasure;// 余额宝总金额
	private TextView accumulated_earnings;// 账户累计收益

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_balance, container,
				false);
		requen = Volley.newRequestQueue(getActivity());
		amount = (TextView) view.findViewById(R.id.amount);
		total_balance_treasure = (TextView) view
				.findViewById(R.id.total_balance_treasure);
		accumulated_earnings = (TextView) view
				.findViewById(R.id.accumulated_earnings);
		total_account_treasure = (TextView) view
				.findViewById(R.id.total_account_treasure);
		in = (LinearLayout) view.findViewById(R.id.in);
		// The in and out areas open the income and transfer-out activities; tapping the
		// load-status box retries the request.
		in.setOnClickListener(this);
		out = (LinearLayout) view.findViewById(R.id.out);
		out.setOnClickListener(this);
		loadbox = (LoadStatusBox) view.findViewById(R.id.loadStatusBox);
		loadbox.setOnClickListener(this);
		requestData();
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.in:
			UIManager.switcher(getActivity(), IncomeActivity.class);
			break;
		case R.id.out:
			UIManager.switcher(getActivity(), OutBalanceActivity.class);
			break;
		case R.id.loadStatusBox:
			requestData();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		requestData();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The request runs whether the fragment becomes hidden or shown, because the hidden flag
		// is not checked.
		requestData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the queue created in onCreateView; a new queue is made each time the view is
		// recreated.
		requen.stop();
	}

	private void requestData() {
		Map<String, String> mp = DataHandler.getNewParameters("204");
		// The same user id is sent under three keys: id, user_id and userId.
		mp.put("id", BaseApplication.getInstance().getUser_2().getId() + "");
		mp.put("user_id", BaseApplication.getInstance().getUser_2().getId()
				+ "");
		mp.put("userId", BaseApplication.getInstance().getUser_2().getId() + "");
		DataHandler.sendTrueRequest(requen, mp, getActivity(), new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The box is marked successful before the reply is parsed.
				loadbox.success();
				balance = JSON.parseObject(msg.obj.toString(),
						BalanceAmount.class);
				// Yesterday's earnings get a "¥" prefix; the other two amounts are shown with no
				// prefix.
				amount.setText("¥"
						+ StringManager.parseDouble(balance
								.getYeasterday_sum_earnings()));
				total_balance_treasure.setText(StringManager.parseDouble(balance
						.getCurrent_account_amount()));
				accumulated_earnings.setText(StringManager.parseDouble(balance
						.getCurrent_account_sumearnings()));
				// The view is looked up in the host activity (fa, set in BaseFragment.onAttach),
				// not in this fragment's layout. The listener is set again on every reply.
				fa.findViewById(R.id.top_right_tv)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								UIManager.switcher(getActivity(),
										TransactionRecordsActivity.class);
							}
						});
			}
		}, false);
	}

}
