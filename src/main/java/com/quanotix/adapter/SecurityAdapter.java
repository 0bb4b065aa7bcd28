/*
 * Fills a list from two parallel string lists kept in a SparseArray. The list under key 0 gives
 * each row's title and sets the row count, and the list under key 1 gives the description at the
 * same index. Each getView call inflates a fresh row and ignores convertView.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanotix.hzlj.R;

import java.util.List;

public class SecurityAdapter extends BaseAdapter {

	private SparseArray<List<String>> data;
	private Context con;
	private LayoutInflater lay;

	/**
	 * @param context
	 * @param data
	 *            key =0 title key =1 description
	 */
	public SecurityAdapter(Context context, SparseArray<List<String>> data) {
		this.con = context;
		this.lay = LayoutInflater.from(con);
		this.data = data;

	}

	@Override
	public int getCount() {
		// An empty SparseArray gives 0 rows. Otherwise the count is the size of the key-0 list, so
		// the key-1 list must be at least as long or getView fails on the later rows.
		return data.size() != 0 ? data.get(0).size() : 0;
	}

	@Override
	public Object getItem(int position) {

		// Returns only the title string, not the description.
		return data.get(0).get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated for every position, so scrolling builds new views instead of
		// recycling old ones.
		View view = lay.inflate(R.layout.item_bntool, null);
		TextView title = (TextView) view.findViewById(R.id.bnTitle);
		title.setText(data.get(0).get(position));

		TextView des = (TextView) view.findViewById(R.id.description);
		des.setText(data.get(1).get(position));

		return view;
	}

}
