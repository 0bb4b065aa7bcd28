/*
 * Shows news rows, stored as maps of their reply keys, in item_news rows. Each row shows the title
 * as text, the date from the nested time object formatted as yyyy-MM-dd, and the read count after
 * a label. Rows are recycled through the ViewHolder kept in each view's tag.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanotix.hzlj.R;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Lists news rows kept as maps of their reply keys: title, date and read count.
 */
public class NewsAdapter extends BaseAdapter {

	Context c;
	/**
	 * Each map must hold "title", "time" as a JSONObject, and "read_times"; the cast in getView
	 * depends on that type.
	 */
	List<Map<String, Object>> data;

	private LayoutInflater inflater;

	final class ViewHolder {
		public TextView title;// 标题
		public TextView time;// 日期
		public TextView read;// 阅读次数
	}

	public NewsAdapter(Context context, List<Map<String, Object>> data) {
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
			convertView = inflater.inflate(R.layout.item_news, null);
			holder.title = (TextView) convertView.findViewById(R.id.news_title);
			holder.time = (TextView) convertView.findViewById(R.id.news_time);
			holder.read = (TextView) convertView.findViewById(R.id.news_read_times);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> row = data.get(position);
		// Appending "" turns the value into text, so a missing title shows as the word null.
		holder.title.setText(row.get("title") + "");
		// The date is the reply's object {"time": ms}, as JSONManager.getlistForJson keeps it.
		holder.time.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(((JSONObject) row.get("time")).optLong("time"))));
		// The count is appended directly to the label; for example, a read_times of 120 puts 120
		// right after the label text.
		holder.read.setText(c.getString(R.string.news_read_times) + row.get("read_times"));
		return convertView;
	}

}
