/*
 * Binds each Partner to an item_partner row with its name, its description and a logo loaded by
 * the shared ImageManager. The logo uses the same display options that AuditBidAdapter uses. Rows
 * are recycled through the ViewHolder kept in each view's tag.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotix.entity.Partner;
import com.quanotix.hzlj.R;
import com.quanotix.manager.ImageManager;

import java.util.List;

/**
 * Lists the partners with their logo, name and description.
 */
public class PartnerAdapter extends BaseAdapter {

	/**
	 * Held by reference; the screen's changes show after notifyDataSetChanged.
	 */
	List<Partner> data;

	private LayoutInflater inflater;

	final class ViewHolder {
		public ImageView image;// 标志
		public TextView name;// 名称
		public TextView description;// 简介
	}

	/**
	 * The context is used only to obtain the inflater.
	 */
	public PartnerAdapter(Context context, List<Partner> data) {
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
			convertView = inflater.inflate(R.layout.item_partner, null);
			holder.image = (ImageView) convertView.findViewById(R.id.partner_image);
			holder.name = (TextView) convertView.findViewById(R.id.partner_name);
			holder.description = (TextView) convertView.findViewById(R.id.partner_description);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field, including the logo, is set on each bind, so a recycled row never keeps the
		// previous partner's values.
		Partner pa = data.get(position);
		holder.name.setText(pa.getPa_name());
		holder.description.setText(pa.getPa_description());
		// The screen has already made the image path absolute.
		ImageManager.getInstance().displayImage(pa.getPa_image_filename(), holder.image,
				ImageManager.getNewsHeadOptions());
		return convertView;
	}

}
