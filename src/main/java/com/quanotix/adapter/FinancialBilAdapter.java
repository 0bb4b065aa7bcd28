/*
 * Binds FinancialBilData items to item_financial_bill rows. The title and state are shown as
 * given, the amount follows a yuan sign, and the repayment date is formatted as yyyy-MM-dd inside
 * a label string. Rows are reused through the ViewHolder kept in each view's tag.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanotix.entity.FinancialBilData;
import com.quanotix.hzlj.R;
import com.quanotix.manager.StringManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists the investment bills: title, state, the sum of the period and its repayment date.
 */
public class FinancialBilAdapter extends BaseAdapter {

	/**
	 * Used only to read the due-date label in getView.
	 */
	Context c;
	List<FinancialBilData> data;

	private LayoutInflater inflater;

	final class ViewHolder {
		public TextView title;// 标题
		public TextView status;// 状态
		public TextView amount;// 本期金额
		public TextView time;// 还款日
	}

	/** The screen passes no datePattern; dates show as yyyy-MM-dd. */
	public FinancialBilAdapter(Context context, List<FinancialBilData> data, String datePattern) {
		this.inflater = LayoutInflater.from(context);
		this.c = context;
		this.data = data;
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
		// The screen indexes its list by this id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_financial_bill, null);
			holder.title = (TextView) convertView.findViewById(R.id.financial_bill_title);
			holder.status = (TextView) convertView.findViewById(R.id.financial_bill_status);
			holder.amount = (TextView) convertView.findViewById(R.id.financial_bill_amount);
			holder.time = (TextView) convertView.findViewById(R.id.financial_bill_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FinancialBilData fb = data.get(position);
		holder.title.setText(fb.getTitle());
		holder.status.setText(fb.getStatus());
		// parseAmount formats the number, and the "￥" sign is put in front with no space.
		holder.amount.setText("￥" + StringManager.parseAmount(fb.getAmount()));
		// A new SimpleDateFormat is made for each row and uses the device's default time zone,
		// which decides the day a given millisecond value shows as.
		holder.time.setText(c.getString(R.string.bill_due_date,
				new SimpleDateFormat("yyyy-MM-dd").format(new Date(fb.getRepayment_time().getTime()))));
		return convertView;
	}

}
