/*
 * Lists debt-right transfer offers (DebtRight items) for auction. Each row shows the title, the
 * reason, the principal, the reserve price, the current highest price and the number of bidders.
 * It then takes one of two states. An expired offer shows an overdue marker and a details button
 * that opens TransferInfoActivity. A live offer shows a countdown and a bid button that starts
 * TenderBidActivity for a result. Item ids come from each DebtRight, and the bid handler reads its
 * creditor id through getItemId. The Context given to the constructor must be an Activity for the
 * bid path to work.
 */
package com.quanotix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quanotix.activity.TenderBidActivity;
import com.quanotix.activity.TransferInfoActivity;
import com.quanotix.entity.DebtRight;
import com.quanotix.hzlj.R;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.UIManager;
import com.quanotix.view.CountingText;

import java.util.LinkedList;

public class TransferAdapter extends BaseAdapter {

	Context c;
	LinkedList<DebtRight> data;

	private LayoutInflater inflater;

	final class ViewHolder {
		public TextView info;// 转让简介
		public CountingText time;// 倒计时
		public TextView principal_money; // 待收本金
		public TextView auction_money; // 转让底价
		public TextView talent; // 奖励
		public TextView title;
		public TextView now_money;
		public TextView joinTimes;
		public Button tobid;
	}

    /**
     * Only calls the superclass. No extra work happens on refresh.
     */
    @Override  
    public void notifyDataSetChanged() {  
        super.notifyDataSetChanged();  
    }
	public TransferAdapter(Context context,LinkedList<DebtRight> data) {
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
		// The id comes from the entity rather than the position, so a row keeps its id even if the
		// list is reordered. This id is what the bid screen receives.
		return data.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_tranfer, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_transfer_title);
			holder.info = (TextView) convertView
					.findViewById(R.id.tv_transfer_info);
			holder.time = (CountingText) convertView
					.findViewById(R.id.tv_transfer_time);
			holder.principal_money = (TextView) convertView
					.findViewById(R.id.tv_transfer_principal_money);
			holder.auction_money = (TextView) convertView
					.findViewById(R.id.tv_transfer_auction_money);
			holder.now_money = (TextView) convertView.findViewById(R.id.transfer_now_money);
			holder.joinTimes = (TextView) convertView.findViewById(R.id.join_times);
			holder.talent = (TextView) convertView
					.findViewById(R.id.talent);
			holder.tobid = (Button) convertView
					.findViewById(R.id.toBid);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Appending an empty string turns the value into text. A null title or reason would
		// display as the word null.
		holder.title.setText(data.get(position).getTitle()+"");
		holder.info.setText(data.get(position).getTransfer_reason()+"");
		holder.principal_money.setText("￥"+StringManager.parseAmount (data.get(position).getDebt_amount()));
		holder.auction_money.setText("￥"+StringManager.parseAmount (data.get(position).getTransfer_price()));
		holder.now_money.setText("￥"+StringManager.parseAmount(data.get(position).getMax_price()));
		final DebtRight dr = data.get(position);
		holder.joinTimes.setText(dr.getJoin_times()+"");
		// An offer counts as expired when its status is 3 or its end time is now or earlier.
		// Because of short-circuiting, getEnd_time is not read when status is 3, but it must be
		// non-null for every other status.
		if (dr.status==3 || dr.getEnd_time().getTime() <= System.currentTimeMillis()) {
			holder.time.setText(R.string.overdue);			
			holder.tobid.setText("查看详情");
			holder.tobid.setBackgroundResource(R.drawable.pressed_white_button);
			// A new listener is set on every bind, so a recycled button never keeps the previous
			// row's target. The listener captures the final dr of this position.
			holder.tobid.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent it = new Intent (c,TransferInfoActivity.class);
					// The max price is sent as a string, while the id keeps the type that getId
					// returns.
					it.putExtra("id", dr.getId());
					it.putExtra("max_price", dr.getMax_price()+"");
					c.startActivity(it);
				}
				
			});
		}else{
			holder.tobid.setBackgroundResource(R.drawable.selector_red_button);
			holder.tobid.setText("立即竞拍");
			// The countdown gets the remaining milliseconds. For example, an end time 60000 ms
			// from now passes 60000.
			holder.time.setCountTimer(dr.getEnd_time().getTime()-System.currentTimeMillis());
			holder.tobid.setVisibility(View.VISIBLE);
				holder.tobid.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent it = new Intent(c, TenderBidActivity.class);
						// The extras are "X_X" set to 2 and the creditor id as a string. The
						// result arrives with request code 111, and the cast to Activity fails for
						// any other kind of Context.
						it.putExtra("X_X", 2);
						it.putExtra("creditorId", getItemId(position)+"");
						UIManager.startActivityForResult((Activity)c, it, 111);
					}
				});
		}
		return convertView;
	}

}
