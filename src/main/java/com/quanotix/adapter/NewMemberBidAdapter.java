/*
 * Binds each Invest to an item_home_invest row that shows the title, a rank icon, the state, the
 * rate with a percent sign, the amount, the term with its unit and a donut ring. The state is
 * hidden when type is 1. PersonUtils turns the raw codes into the icon, the labels and the ring's
 * percentage, and DountProgressUtils draws the ring. Rows are reused through the ViewHolder kept
 * in each view's tag. HomeInvestAdapter extends this class with type 0, so its rows show the
 * state.
 */
package com.quanotix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotix.entity.Invest;
import com.quanotix.hzlj.R;
import com.quanotix.manager.PersonUtils;
import com.quanotix.manager.StringManager;
import com.quanotix.utils.DountProgressUtils;
import com.quanotix.view.DonutProgress;

import java.util.List;

/**
 * Lists bids open for investment: title, credit rank, rate, amount, term and a progress ring.
 */
public class NewMemberBidAdapter extends BaseAdapter {

	/**
	 * The activity supplies the resources for the state and unit labels and for drawing the ring.
	 */
	Activity fa;
	List<Invest> data;
	/**
	 * Only the value 1 hides the state; any other value shows it.
	 */
	private int type;

	private LayoutInflater inflater;

	final class ViewHolder {
		public TextView title;// 标题
		public ImageView rank;// 信用等级
		public TextView status;// 借款状态
		public TextView apr;// 年化收益
		public TextView amount;// 借款金额
		public TextView period;// 期限
		public DonutProgress progress;// 进度
	}

	/**
	 * @param type
	 *            1 for the home page's bids, which are all open, so their state is not shown
	 */
	public NewMemberBidAdapter(Activity fa, List<Invest> data, int type) {
		this.inflater = LayoutInflater.from(fa);
		this.fa = fa;
		this.data = data;
		this.type = type;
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
			convertView = inflater.inflate(R.layout.item_home_invest, null);
			holder.title = (TextView) convertView.findViewById(R.id.home_invest_title);
			holder.rank = (ImageView) convertView.findViewById(R.id.home_invest_rank);
			holder.status = (TextView) convertView.findViewById(R.id.home_invest_status);
			holder.apr = (TextView) convertView.findViewById(R.id.home_invest_apr);
			holder.amount = (TextView) convertView.findViewById(R.id.home_invest_amount);
			holder.period = (TextView) convertView.findViewById(R.id.home_invest_period);
			holder.progress = (DonutProgress) convertView.findViewById(R.id.home_invest_progress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Invest in = data.get(position);
		holder.title.setText(in.getTitle());
		holder.rank.setImageResource(PersonUtils.getRankIcon(in.getBorrow_rank()));
		holder.status.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
		// The state text is set even when the view is hidden.
		holder.status.setText(PersonUtils.getborrowStatus(fa.getResources(), in.getStatus()));
		holder.apr.setText(StringManager.parseDouble(in.getApr()) + "%");
		holder.amount.setText(StringManager.parseAmount(in.getAmount()));
		// The unit label is appended right after the number; for example, a period of 12 shows as
		// 12 followed by that label.
		holder.period.setText(in.getPeriod() + PersonUtils.getTimeUnit(in.getPeriod_unit(), fa));
		// The same integer drives the ring's progress and its centre text, so 45 fills the ring to
		// 45 and shows "45%".
		int schedule = PersonUtils.getSchedule(in.getLoan_schedule());
		DountProgressUtils.setProgressTopAndBottomAttribute(fa, holder.progress, schedule, schedule + "%");
		return convertView;
	}

}
