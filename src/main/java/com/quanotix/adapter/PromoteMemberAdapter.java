/*
 * Feeds a ListView with one row per PromoteMember, filling the name, an active or inactive label,
 * the registration date and the referral reward with a ￥ prefix. Rows are recycled through a
 * ViewHolder kept as the view's tag. addData serves paging by appending a further page to the same
 * list and redrawing.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanotix.entity.PromoteMember;
import com.quanotix.hzlj.R;
import com.quanotix.manager.StringManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists the members the user referred; a row's toggle opens its registration date and reward.
 */
public class PromoteMemberAdapter extends BaseAdapter {

	Context c;
	List<PromoteMember> data;

	private LayoutInflater inflater;

	final class ViewHolder {
		public TextView name;// 会员名
		public TextView active;// 是否激活
		public TextView time;// 注册时间
		public TextView income;// 推广奖励
	}

	public PromoteMemberAdapter(Context context, List<PromoteMember> data) {
		this.inflater = LayoutInflater.from(context);
		this.c = context;
		this.data = data;
	}

	/**
	 * Appends to the list given to the constructor, so the caller's list grows too; items already
	 * present are not filtered out. notifyDataSetChanged makes the ListView call getView again.
	 */
	public void addData(List<PromoteMember> data) {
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_promote_member, null);
			holder.name = (TextView) convertView.findViewById(R.id.promote_member_name);
			holder.active = (TextView) convertView.findViewById(R.id.promote_member_active);
			holder.time = (TextView) convertView.findViewById(R.id.promote_member_time);
			holder.income = (TextView) convertView.findViewById(R.id.promote_member_income);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PromoteMember pm = data.get(position);
		holder.name.setText(pm.getUsername());
		// setText with an int takes a string resource id, so this picks one of two labels rather
		// than showing a number.
		holder.active.setText(pm.isIs_active() ? R.string.promote_member_active : R.string.promote_member_inactive);
		// The label resource is joined with the date, formatted yyyy-MM-dd in the device's default
		// time zone from the millisecond value of the row's time.
		holder.time.setText(c.getString(R.string.promote_member_time)
				+ new SimpleDateFormat("yyyy-MM-dd").format(new Date(pm.getTime().getTime())));
		holder.income.setText(c.getString(R.string.promote_member_income) + "￥"
				+ StringManager.parseAmount(pm.getCps_income()));
		return convertView;
	}

}
