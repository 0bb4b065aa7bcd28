/*
 * Shows the user's feature shortcuts in a grid, loaded from a saved file or built from defaults,
 * and lets a tap either open the feature or edit the set. The list data is shared by the click
 * handler, the result handler and GridAdapter, which adds one trailing add cell after the
 * shortcuts.
 */
package com.quanotix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.quanotix.activity.AddFeaturesActivity;
import com.quanotix.engine.DataService;
import com.quanotix.entity.GridEntity;
import com.quanotix.hzlj.R;
import com.quanotix.manager.UIManager;
import com.quanotix.utils.FileUtils;

import java.util.ArrayList;

/**
 * The user center's shortcut grid: the features saved by AddFeaturesActivity (a default set until
 * then), each opening its DataService screen, and a last cell that edits the set.
 */
public class CenterHallFragment extends Fragment implements AdapterView.OnItemClickListener {
	/** File name of the saved grid, written by AddFeaturesActivity. */
	public static String griddata = "griddata";
	/** [group, child] of the default shortcuts. */
	private static final int[][] DEFAULTS = { { 0, 0 }, { 0, 2 }, { 1, 2 }, { 2, 1 } };
	/**
	 * Set in onCreateView before the adapter is attached; getCount reads its size, so it must not
	 * be null when the grid lays out.
	 */
	private ArrayList<GridEntity> data;
	private GridAdapter adp = new GridAdapter();

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_center_hall, container, false);
		// readFile returning null means nothing was saved yet, which triggers the defaults below.
		data = (ArrayList<GridEntity>) FileUtils.readFile(griddata);
		if (data == null) {
			data = new ArrayList<GridEntity>();
			for (int[] d : DEFAULTS) {
				GridEntity ge = new GridEntity();
				ge.group_id = d[0];
				// A default reuses the child index for title, class and icon; {1, 2} becomes group
				// 1 with child 2 for all three.
				ge.title_id = ge.cls_id = ge.resid_id = d[1];
				data.add(ge);
			}
		}
		GridView grid = (GridView) v.findViewById(R.id.hall_grid);
		grid.setAdapter(adp);
		grid.setOnItemClickListener(this);
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position equal to data.size() is the trailing add cell, since getCount is one more
		// than the list.
		if (position == data.size()) {
			Intent it = new Intent(getActivity(), AddFeaturesActivity.class);
			// Passed as a Serializable extra, which works because ArrayList and GridEntity both
			// implement Serializable.
			it.putExtra("data", data);
			startActivityForResult(it, 1002);
		} else {
			GridEntity ge = data.get(position);
			// Indexes DataService.classes by group and cls_id, so both must lie within that table.
			UIManager.switcher(getActivity(), DataService.classes[ge.group_id][ge.cls_id]);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// AddFeaturesActivity answers 1002 with the edited list under "data".
		if (resultCode == 1002) {
			// Only the in-memory list is replaced here; the adapter is refreshed to show it.
			data = (ArrayList<GridEntity>) intent.getSerializableExtra("data");
			adp.notifyDataSetChanged();
		}
	}

	/** One cell per shortcut (icon over title) plus the add cell. */
	class GridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return data.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position < data.size() ? data.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = (TextView) convertView;
			if (tv == null) {
				tv = new TextView(getActivity());
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(0, 24, 0, 24);
			}
			if (position < data.size()) {
				GridEntity ge = data.get(position);
				tv.setText(DataService.children[ge.group_id][ge.title_id]);
				tv.setCompoundDrawablesWithIntrinsicBounds(0,
						DataService.icons[ge.group_id][ge.resid_id], 0, 0);
			} else {
				tv.setText("添加");
				tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_add, 0, 0);
			}
			return tv;
		}
	}
}
