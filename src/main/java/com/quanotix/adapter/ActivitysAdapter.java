/*
 * Adapts a list of activity entities to rows, reusing recycled row views through a ViewHolder kept
 * in each view's tag. Each row gets the title, the date formatted as year-month-day, and a picture
 * loaded by ImageManager from the path PersonUtils builds.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotix.entity.ActivitysEntity;
import com.quanotix.hzlj.R;
import com.quanotix.manager.ImageManager;
import com.quanotix.manager.PersonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists the official activities with their picture, title and date.
 */
public class ActivitysAdapter extends BaseAdapter {

	/**
	 * The adapter keeps the list it was given, not a copy, so changes to it appear once the owner
	 * notifies the adapter.
	 */
	List<ActivitysEntity> data;

	private LayoutInflater inflater;

	final class ViewHolder {
		public ImageView image;// 活动图片
		public TextView title;// 标题
		public TextView time;// 日期
	}

	public ActivitysAdapter(Context context, List<ActivitysEntity> data) {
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
		// A new row is inflated only when no recycled view is passed in; the holder then saves the
		// three view lookups for later reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_activitys, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_activity_image);
			holder.title = (TextView) convertView.findViewById(R.id.tv_activity_title);
			holder.time = (TextView) convertView.findViewById(R.id.tv_activity_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ActivitysEntity ae = data.get(position);
		holder.title.setText(ae.getTitle());
		holder.time.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(ae.getTime().getTime())));
		// The image is requested on every bind, so a recycled row's ImageView is pointed at the
		// new row's picture.
		ImageManager.getInstance().displayImage(PersonUtils.getImgPath(ae.getImage_filename()),
				holder.image, ImageManager.getNewsHeadOptions());
		return convertView;
	}

}
