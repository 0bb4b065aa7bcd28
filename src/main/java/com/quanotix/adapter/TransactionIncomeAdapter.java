/*
 * Shows earnings records (TranactionA items) in a list, one row per item, with the day's rate, the
 * earned amount and the earnings time. Rows reuse convertView through a ViewHolder stored as the
 * view's tag, so the three TextViews are looked up only when a row is first inflated. addData
 * appends to the list given to the constructor and then calls notifyDataSetChanged so the list
 * redraws with the new rows.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanotix.entity.TranactionA;
import com.quanotix.hzlj.R;
import com.quanotix.manager.StringManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 交易明细里的总收入的adapter
 */
public class TransactionIncomeAdapter extends BaseAdapter {
	Context c;
	List<TranactionA> data;

	private LayoutInflater inflater;

	/**
	 * Caches one row's TextViews so recycled rows skip the findViewById lookups.
	 */
	public class ViewHolder {
		public TextView single_income;// 当日利率
		public TextView income_amount;// 单次收益金额
		public TextView time_three;// 时间
	}

	public TransactionIncomeAdapter(Context context, List<TranactionA> data) {
		this.inflater = LayoutInflater.from(context);
		this.c = context;
		this.data = data;

	}

	/**
	 * The constructor keeps the caller's list itself rather than a copy, so appending here also
	 * grows that list.
	 */
	public void addData(List<TranactionA> data) {
		this.data.addAll(data);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// This pattern puts a colon between the date and the 24-hour time, giving text such as
		// year-month-day:hours:minutes:seconds.
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss");

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_transaction_income,
					null);
			holder.single_income = (TextView) convertView
					.findViewById(R.id.single_income);
			holder.income_amount = (TextView) convertView
					.findViewById(R.id.income_amount);
			holder.time_three = (TextView) convertView
					.findViewById(R.id.time_three);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TranactionA tr = data.get(position);
		
		// The interest goes through Double.valueOf and is rounded to two decimals, so an interest
		// of 4.5 becomes 4.50, which is then shown with a percent sign.
		String s = String.format("%.2f", Double.valueOf(tr.getInterest()));
		

		if (tr != null) {
			holder.single_income.setText("当日利率：" + s + "%");

		}

		// The amount text is the result of StringManager.parseAmount with a plus sign in front.
		holder.income_amount.setText("+"
				+ StringManager.parseAmount(tr.getCurrent_account_earnings()));

		// A null earnings date clears the field, so a recycled row never shows the time of an
		// earlier item.
		if (tr.getEarnings_date() != null) {
			holder.time_three.setText(sd.format(new Date(tr.getEarnings_date()
					.getTime())));
		} else {
			holder.time_three.setText(null);
		}

		return convertView;
	}

}
