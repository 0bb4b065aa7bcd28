/*
 * Lists bids that are waiting to fill (WaitFullBidData items). Each row shows the title, two
 * counts with labels taken from string resources, a progress percentage, and a type image loaded
 * through ImageManager. Rows reuse convertView through a ViewHolder kept in the tag. There is no
 * addData, so callers change the list they passed in and then call notifyDataSetChanged.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotix.entity.WaitFullBidData;
import com.quanotix.hzlj.R;
import com.quanotix.manager.ImageManager;
import com.quanotix.manager.PersonUtils;

import java.util.List;

public class WaitFullBidAdapter extends BaseAdapter {

	Context c;
	List<WaitFullBidData> data;

	private LayoutInflater inflater;

	final class ViewHolder {
		public TextView tv_weitijiao;// 已提交数额
		public TextView tv_weitongguo;// 待审核数额
		public TextView tv_bid_title;// 标题
		public TextView waitfullbid_schedule;// 进度
		public ImageView waitfullbid_type;// 我要借款分类图片
	}

    /**
     * Only calls the superclass. Callers use it after they change the list passed to the
     * constructor.
     */
    @Override  
    public void notifyDataSetChanged() {  
        super.notifyDataSetChanged();  
    }  
	public WaitFullBidAdapter(Context context,List<WaitFullBidData> data) {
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
		// The row position serves as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_wait_full_bid, null);
			holder.tv_bid_title = (TextView) convertView
					.findViewById(R.id.tv_bid_title);
			holder.tv_weitijiao = (TextView) convertView
					.findViewById(R.id.tv_weitijiao);
			holder.tv_weitongguo = (TextView) convertView
					.findViewById(R.id.tv_weitongguo);
			holder.waitfullbid_schedule = (TextView) convertView
					.findViewById(R.id.waitfullbid_schedule);
			holder.waitfullbid_type = (ImageView) convertView
					.findViewById(R.id.waitfullbid_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final WaitFullBidData child = data.get(position);
		holder.tv_bid_title.setText(child.getTitle());
		// The inflater was built from the constructor's context, so getContext gives that same
		// context here for looking up the label resources.
		holder.tv_weitijiao.setText(inflater.getContext().getString(R.string.waitFull_bid_product_item_count)+
				child.getProduct_item_count());
		
		holder.tv_weitongguo.setText(inflater.getContext().getString(R.string.waitFull_bid_user_item_count)+
				child.getUser_item_count());
		// The schedule value gets a percent sign appended, so 75 becomes 75%.
		holder.waitfullbid_schedule.setText(child.getLoan_schedule()+"%");
		// The image path is built by PersonUtils.getImgPath from the item's filename. The request
		// is made on every bind, so a recycled ImageView is pointed at the current item's image.
		ImageManager.getInstance().displayImage(
				PersonUtils.getImgPath(child.getImage_filename()), holder.waitfullbid_type,
				ImageManager.getNewsHeadOptions());
		return convertView;
	}

}
