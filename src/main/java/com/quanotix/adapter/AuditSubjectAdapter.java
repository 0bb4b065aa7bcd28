/*
 * Shows each map of a list as an item_audit_subject line. The "name" and "status" values are shown
 * as text, and a visible or invisible label is chosen from the "visible" value. Rows are recycled
 * through the ViewHolder kept in each view's tag.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanotix.hzlj.R;

import java.util.List;
import java.util.Map;

/**
 * Lists the audit materials of a loan: name, audit state and whether investors may view it.
 * The screen opens a row only when its look label reads exactly "可见".
 */
public class AuditSubjectAdapter extends BaseAdapter {

	/**
	 * Each map is read by the keys "name", "status" and "visible"; getView does not check whether
	 * they are present.
	 */
	List<Map<String, Object>> data;

	private LayoutInflater inflater;

	final class ViewHolder {
		public TextView name;// 资料名称
		public TextView status;// 审核状态
		public TextView look;// 可见 / 不可见
	}

	public AuditSubjectAdapter(Context context, List<Map<String, Object>> data) {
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
			convertView = inflater.inflate(R.layout.item_audit_subject, null);
			holder.name = (TextView) convertView.findViewById(R.id.audit_subject_name);
			holder.status = (TextView) convertView.findViewById(R.id.audit_subject_status);
			holder.look = (TextView) convertView.findViewById(R.id.audit_subject_look);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> row = data.get(position);
		// Appending "" turns any value into text, so a missing key shows as the word null.
		holder.name.setText(row.get("name") + "");
		holder.status.setText(row.get("status") + "");
		// Only a Boolean true picks the visible label, while false, null or the string "true" all
		// pick the invisible one. setText with an int looks up that string resource.
		holder.look.setText(Boolean.TRUE.equals(row.get("visible")) ? R.string.audit_subject_visible
				: R.string.audit_subject_invisible);
		return convertView;
	}

}
