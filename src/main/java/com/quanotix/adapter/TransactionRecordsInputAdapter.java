/*
 * Lists transfer-in records (Transaction items). Each row shows a label chosen from the record's
 * type, the amount with a plus sign, and the transfer time. Rows reuse convertView through a
 * ViewHolder stored as the view's tag. addData appends to the constructor's list and calls
 * notifyDataSetChanged.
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
 * 交易明细里的转入的adapter
 */
public class TransactionRecordsInputAdapter extends BaseAdapter {

	Context c;
	List<Transaction> data;

	private LayoutInflater inflater;

	final class ViewHolder {
		public TextView single_input;// 单次转入
		public TextView input_amount;// 转入金额
		public TextView time_one;// 时间
	}

	public TransactionRecordsInputAdapter(Context context,
			List<Transaction> data) {
		this.inflater = LayoutInflater.from(context);
		this.c = context;
		this.data = data;

	}

	/**
	 * Appends to the same list object the constructor received, then asks the list view to redraw.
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

		// Unlike the income and transfer-out lists, this pattern puts a space between the date and
		// the time.
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_transaction_input,
					null);
			holder.single_input = (TextView) convertView
					.findViewById(R.id.single_input);
			holder.input_amount = (TextView) convertView
					.findViewById(R.id.input_amount);
			holder.time_one = (TextView) convertView
					.findViewById(R.id.time_one);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Transaction tr = data.get(position);
		// Only types 1 and 2 set the label. Any other type leaves single_input unchanged, so a
		// recycled row keeps the label of whatever item it showed before.
		if (tr.getType() == 1) {// 单次转入
			holder.single_input.setText("单次转入");
		}
		if (tr.getType() == 2) {// 自动转入
			holder.single_input.setText("自动转入");
		}

		// The incoming amount is formatted by StringManager.parseAmount and shown with a plus
		// sign.
		holder.input_amount.setText("+"
				+ StringManager.parseAmount(tr.getIn_money()));

		// A null date clears the time field, so stale text from a recycled row is removed.
		if (tr.getIn_date() != null) {
			holder.time_one.setText(sd.format(new Date(tr.getIn_date().getTime())));
		} else {
			holder.time_one.setText(null);
		}

		return convertView;
	}
}
