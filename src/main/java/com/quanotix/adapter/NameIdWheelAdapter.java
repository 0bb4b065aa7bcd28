package com.quanotix.adapter;

import android.content.Context;
import android.view.View;

import com.quanotix.entity.NameId;

import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Wheel items for a list of NameId choices; an item's id is the choice's id.
 */
public class NameIdWheelAdapter implements WheelViewAdapter {

	private Context c;
	private List<NameId> data;

	public NameIdWheelAdapter(Context context, List<NameId> data) {
		this.c = context;
		this.data = data;
	}

	@Override
	public int getItemsCount() {
		return data.size();
	}

	@Override
	public View getItem(int index, View convertView) {
		// Uses CityWheelAdapter's row so both wheels look the same.
		return CityWheelAdapter.getText(c, convertView, data.get(index).getName());
	}

	@Override
	public int getItemId(int index) {
		return data.get(index).getId();
	}

}
