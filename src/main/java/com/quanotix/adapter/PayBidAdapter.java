/*
 * Feeds a ListView with one row per PayBid. getView inflates item_pay_bid once for each new row,
 * caches its five views in a ViewHolder stored as the row's tag, then fills the title, the amount
 * with a ￥ prefix, the period with its time unit, the next repayment date and the loan image. The
 * list is held by reference, so the caller changes it and then calls notifyDataSetChanged.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotix.entity.PayBid;
import com.quanotix.hzlj.R;
import com.quanotix.manager.ImageManager;
import com.quanotix.manager.PersonUtils;
import com.quanotix.manager.StringManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists the user's loans being repaid: amount, periods and the next repayment date.
 */
public class PayBidAdapter extends BaseAdapter {

	/**
	 * Kept for the string resources and the time-unit lookup in getView.
	 */
	Context c;
	List<PayBid> data;

	private LayoutInflater inflater;

	final class ViewHolder {
		public ImageView image;// 借款图片
		public TextView title;// 标题
		public TextView amount;// 借款金额
		public TextView period;// 期数
		public TextView time;// 下次还款日
	}

	public PayBidAdapter(Context context, List<PayBid> data) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle yet; otherwise the holder saved by
		// setTag is reused and no findViewById runs again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_pay_bid, null);
			holder.image = (ImageView) convertView.findViewById(R.id.pay_bid_image);
			holder.title = (TextView) convertView.findViewById(R.id.pay_bid_title);
			holder.amount = (TextView) convertView.findViewById(R.id.pay_bid_amount);
			holder.period = (TextView) convertView.findViewById(R.id.pay_bid_period);
			holder.time = (TextView) convertView.findViewById(R.id.pay_bid_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every view is written on each call, so a recycled row keeps nothing of its previous
		// loan; that is why a zero ment_time sets null text instead of skipping the date. A
		// nonzero value is formatted yyyy-MM-dd in the device's default time zone.
		PayBid pb = data.get(position);
		holder.title.setText(pb.getTitle());
		holder.amount.setText("￥" + StringManager.parseAmount(pb.getAmount()));
		// period already reads "N期"; period_unit is the unit code as text.
		holder.period.setText(pb.getPeriod() + " " + PersonUtils.getTimeUnit(StringManager.parseInt(pb.getPeriod_unit()), c));
		// 0 means the loan has no next repayment.
		holder.time.setText(pb.getMent_time() == 0 ? null : c.getString(R.string.bill_due_date,
				new SimpleDateFormat("yyyy-MM-dd").format(new Date(pb.getMent_time()))));
		// The screen has already made the image path absolute.
		ImageManager.getInstance().displayImage(pb.getSmall_image_filename(), holder.image,
				ImageManager.getNewsHeadOptions());
		return convertView;
	}

}
