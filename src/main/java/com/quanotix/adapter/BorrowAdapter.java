/*
 * Shows each LoanType as an item_borrow row with its name and description. Recycled rows are
 * reused through the ViewHolder stored in the view's tag, so the lookups run once per inflated
 * row.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanotix.entity.LoanType;
import com.quanotix.hzlj.R;

import java.util.List;

/**
 * Lists the loan products; a row's toggle opens its description below it.
 */
public class BorrowAdapter extends BaseAdapter {

	/**
	 * Held by reference and not copied; the screen's changes to it show after
	 * notifyDataSetChanged.
	 */
	List<LoanType> data;

	private LayoutInflater inflater;

	final class ViewHolder {
		public TextView name;// 产品名称
		public TextView description;// 产品描述
	}

	public BorrowAdapter(Context context, List<LoanType> data) {
		this.inflater = LayoutInflater.from(context);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_borrow, null);
			holder.name = (TextView) convertView.findViewById(R.id.borrow_name);
			holder.description = (TextView) convertView.findViewById(R.id.borrow_description);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every bind, so a recycled row drops the previous product's values.
		holder.name.setText(data.get(position).getName());
		holder.description.setText(data.get(position).getDescription());
		return convertView;
	}

}
