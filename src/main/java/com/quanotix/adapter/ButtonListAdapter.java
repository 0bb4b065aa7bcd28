package com.quanotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanotix.hzlj.R;

/**
 * Lists action rows by title; the position of a row tells the screen which action it is.
 */
public class ButtonListAdapter extends BaseAdapter {

	private String[] titles;
	private LayoutInflater inflater;

	/** The screen passes no descriptions, so the rows show their titles only. */
	public ButtonListAdapter(Context context, String[] titles, String[] descriptions) {
		this.inflater = LayoutInflater.from(context);
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the title itself.
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, which the screen maps to an action, so the order of titles fixes
		// the actions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder: the title view is looked up again on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_bntool, null);
		}
		((TextView) convertView.findViewById(R.id.bnTitle)).setText(titles[position]);
		return convertView;
	}

}
