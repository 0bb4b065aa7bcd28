/*
 * Shows the user's capital summary: six amounts, plus buttons for recharge and withdrawal.
 * onCreateView creates a Volley queue, binds the six TextViews in a fixed id order and wires the
 * clicks. On each onResume, requestData sends operation "164" with the user id. The handler parses
 * a UserMoney and writes its fields into the views by index. The queue is stopped in
 * onDestroyView.
 */
package com.quanotix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.activity.ShowIncomeActivity;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.UserMoney;
import com.quanotix.hzlj.R;
import com.quanotix.manager.UIManager;
import com.quanotix.utils.T;

import java.util.Map;

public class CapitalFragment extends BaseFragment implements View.OnClickListener {

	View view;
	private RequestQueue requen;
	private TextView[] amount;
	private UserMoney data;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.view = inflater.inflate(R.layout.fragment_capital, container,
				false);
		requen = Volley.newRequestQueue(fa);
		this.view.findViewById(R.id.recharge).setOnClickListener(this);
		this.view.findViewById(R.id.withdraw).setOnClickListener(this);
		// The index order matters to the handler: 0 balance, 1 amount, 2 frozen_amount, 3
		// back_amount, 4 repay_amount, 5 sum_income.
		int[] ins = { R.id.balanceAmount, R.id.accountAmount,
				R.id.blockedAmounte, R.id.payAmount, R.id.colleAmount,
				R.id.incomeAmount };
		amount = new TextView[ins.length];
		for (int i = 0; i < ins.length; i++) {
			amount[i] = (TextView) this.view.findViewById(ins[i]);
		}
		// The last entry, incomeAmount, is the only amount that can be clicked; onClick opens
		// ShowIncomeActivity for it.
		amount[ins.length-1].setOnClickListener(this);
		return this.view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The amounts are reloaded every time the screen resumes, including after returning from
		// recharge or withdrawal.
		requestData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		requen.stop();
	}

	private void requestData() {
		Map<String, String> mp = DataHandler.getNewParameters("164");
		mp.put("id", BaseApplication.getInstance().getUser_2().getId() + "");
		DataHandler.sendRequestSpecial(requen, mp, getActivity(),
				new Handler() {
					public void handleMessage(Message msg) {
						// msg.obj is turned into a string and parsed as UserMoney; each amount
						// then goes through T.parseDouble before display.
						data = JSON.parseObject(msg.obj.toString(),
								UserMoney.class);
						amount[0].setText(T.parseDouble(data.getBalance()));
						amount[1].setText(T.parseDouble(data.getAmount()));
						amount[2]
								.setText(T.parseDouble(data.getFrozen_amount()));
						amount[3]
								.setText(T.parseDouble(data.getBack_amount()));
						amount[4]
								.setText(T.parseDouble(data.getRepay_amount()));
						amount[5].setText(T.parseDouble(data.getSum_income()));
					};
				}, false, false, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.recharge:
			UIManager.switch2Recharge(getActivity());
			break;
		case R.id.withdraw:
			UIManager.swith2Withdraw(getActivity());
			break;
		case R.id.incomeAmount:
			startActivity(new Intent(getActivity(), ShowIncomeActivity.class));
			break;
		}
	}
}
