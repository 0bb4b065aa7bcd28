/*
 * Lists transfer-out records (Transaction items). Each row shows a fixed destination label, the
 * amount with a minus sign and the transfer time. Rows reuse convertView through a ViewHolder kept
 * in the view's tag. addData appends to the list given to the constructor and then calls
 * notifyDataSetChanged, so the list shows the extra rows.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanotix.entity.Transaction;
import com.quanotix.hzlj.R;
import com.quanotix.manager.StringManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 交易明细里的转出的adapter
 */
public class TransactionOutPutAdapter extends BaseAdapter {
	Context c;
	List<Transaction> data;

	private LayoutInflater inflater;

	/**
	 * Holds the row's three TextViews after the first inflate, so bindings on recycled rows go
	 * straight to them.
	 */
	public class ViewHolder {
		public TextView output_amount;// 转出金额
		public TextView time_two;// 时间
		public TextView output_balance;// 转出到余额
	}

	public TransactionOutPutAdapter(Context context, List<Transaction> data) {
		this.inflater = LayoutInflater.from(context);
		this.c = context;
		this.data = data;

	}

	/**
	 * The stored list is the caller's own list, so this append changes it for the caller too.
	 */
	public void addData(List<Transaction> data) {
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

		// The pattern separates the date from the 24-hour time with a colon rather than a space.
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss");

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_transaction_output,
					null);
			holder.output_amount = (TextView) convertView
					.findViewById(R.id.output_amount);
			holder.output_balance = (TextView) convertView
					.findViewById(R.id.output_balance);
			holder.time_two = (TextView) convertView
					.findViewById(R.id.time_two);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Transaction tr = data.get(position);
		// The destination label is the same for every record but is set on each bind.
		holder.output_balance.setText("转出到账户余额");
		// The outgoing amount is read from getIn_money, formatted by StringManager.parseAmount and
		// shown with a minus sign.
		holder.output_amount.setText("-"
				+ StringManager.parseAmount(tr.getIn_money()));

		// A null date clears the time field, so a reused row does not keep the previous record's
		// time.
		if (tr.getIn_date() != null) {
			holder.time_two.setText(sd.format(new Date(tr.getIn_date().getTime())));
		} else {
			holder.time_two.setText(null);
		}

		return convertView;
	}

}
