/*
 * Feeds a ListView with one row per BidRecordsData, showing its title, the invested sum with a ￥
 * prefix and the bid date. Rows are recycled through a ViewHolder kept as the view's tag, and the
 * row id equals the position.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanotix.entity.BidRecordsData;
import com.quanotix.hzlj.R;
import com.quanotix.manager.StringManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists the user's bids: the bid's title, the sum invested and the date.
 */
public class RecordBidAdapter extends BaseAdapter {

	List<BidRecordsData> data;

	private LayoutInflater inflater;

	final class ViewHolder {
		public TextView title;// 标题
		public TextView amount;// 投资金额
		public TextView time;// 投标时间
	}

	/**
	 * The context is used only to get the inflater and is not kept, since no row here needs a
	 * string resource.
	 */
	public RecordBidAdapter(Context context, List<BidRecordsData> data) {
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
		// The screen indexes its list by this id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_record_bid, null);
			holder.title = (TextView) convertView.findViewById(R.id.record_bid_title);
			holder.amount = (TextView) convertView.findViewById(R.id.record_bid_amount);
			holder.time = (TextView) convertView.findViewById(R.id.record_bid_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three views are rewritten on each call, so a recycled row never shows the previous
		// bid.
		BidRecordsData br = data.get(position);
		holder.title.setText(br.getTitle());
		holder.amount.setText("￥" + StringManager.parseAmount(br.getInvest_amount()));
		// The time's millisecond value becomes a date string such as 2015-06-01, in the device's
		// default time zone.
		holder.time.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(br.getTime().getTime())));
		return convertView;
	}

}
