package com.quanotix.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quanotix.entity.City;
import com.quanotix.hzlj.R;

import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Wheel items for the cities of one province; an item's id is the city id.
 */
public class CityWheelAdapter implements WheelViewAdapter {

	private Context c;
	private List<City> data;

	public CityWheelAdapter(Context context, List<City> data) {
		this.c = context;
		this.data = data;
	}

	@Override
	public int getItemsCount() {
		return data.size();
	}

	@Override
	public View getItem(int index, View convertView) {
		return getText(c, convertView, data.get(index).getName());
	}

	@Override
	public int getItemId(int index) {
		return data.get(index).getId();
	}

	/** The row of both wheel adapters: one centred line of text. */
	static TextView getText(Context c, View convertView, String text) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(c);
			tv.setGravity(Gravity.CENTER);
			// Padding is in pixels, while setTextSize(float) is in sp.
			tv.setPadding(0, 12, 0, 12);
			tv.setTextSize(18);
			tv.setTextColor(c.getResources().getColor(R.color.text_dark));
		}
		tv.setText(text);
		return tv;
	}

}
