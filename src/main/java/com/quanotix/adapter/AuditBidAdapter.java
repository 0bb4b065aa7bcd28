/*
 * Binds each AuditBid in the screen's list to an item_audit_bid row that shows the title, two
 * counts each placed after a label string, and a picture loaded through the shared ImageManager.
 * getView reuses a recycled row through the ViewHolder stored in its tag, so the findViewById
 * lookups run only when a row is first inflated. The list is held by reference and not copied, so
 * the screen must call notifyDataSetChanged after changing it.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotix.entity.AuditBid;
import com.quanotix.hzlj.R;
import com.quanotix.manager.ImageManager;

import java.util.List;

/**
 * Lists the user's loans under audit with the counts of missing and rejected materials.
 */
public class AuditBidAdapter extends BaseAdapter {

	/**
	 * Used only to read the two label strings in getView.
	 */
	Context c;
	List<AuditBid> data;

	private LayoutInflater inflater;

	/**
	 * Caches a row's child views and is stored as the row's tag, so a recycled row skips the
	 * lookups.
	 */
	final class ViewHolder {
		public ImageView image;// 借款图片
		public TextView title;// 标题
		public TextView product_count;// 未提交资料
		public TextView false_count;// 未通过资料
	}

	public AuditBidAdapter(Context context, List<AuditBid> data) {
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
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent, the inflated layout's root is not given layout parameters from
			// the list until the list adds it.
			convertView = inflater.inflate(R.layout.item_audit_bid, null);
			holder.image = (ImageView) convertView.findViewById(R.id.audit_bid_image);
			holder.title = (TextView) convertView.findViewById(R.id.audit_bid_title);
			holder.product_count = (TextView) convertView.findViewById(R.id.audit_bid_product_count);
			holder.false_count = (TextView) convertView.findViewById(R.id.audit_bid_false_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AuditBid ab = data.get(position);
		// Every field, including the picture, is set on each bind, so a recycled row never keeps
		// the previous bid's values.
		holder.title.setText(ab.getTitle());
		// The count is appended to the label with no separator, so a count of 3 shows as the
		// label's text followed directly by 3.
		holder.product_count.setText(c.getString(R.string.waitFull_bid_product_item_count)
				+ ab.getProduct_item_count());
		holder.false_count.setText(c.getString(R.string.waitFull_bid_user_item_count)
				+ ab.getUser_item_count_false());
		// The screen has already made the image path absolute.
		ImageManager.getInstance().displayImage(ab.getSmall_image_filename(),
				holder.image, ImageManager.getNewsHeadOptions());
		return convertView;
	}

}
