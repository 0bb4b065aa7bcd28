package com.quanotix.slidingexpand.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quanotix.hzlj.R;

/**
 * A list whose rows each hold a view R.id.expandable that opens and closes when the row's
 * R.id.expandable_toggle_button is tapped; one row is open at a time.
 */
public class ActionSlideExpandableListView extends ListView {
	private int openPosition = -1;

	public ActionSlideExpandableListView(Context context) {
		super(context);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		openPosition = -1;
		super.setAdapter(new ExpandAdapter(adapter));
	}

	/** Passes everything to the row adapter and wires each row's toggle. */
	private class ExpandAdapter extends BaseAdapter {
		private final ListAdapter rows;

		ExpandAdapter(ListAdapter rows) {
			this.rows = rows;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = rows.getView(position, convertView, parent);
			row.findViewById(R.id.expandable).setVisibility(position == openPosition ? VISIBLE : GONE);
			row.findViewById(R.id.expandable_toggle_button).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openPosition = openPosition == position ? -1 : position;
					notifyDataSetChanged();
				}
			});
			return row;
		}

		@Override
		public int getCount() {
			return rows.getCount();
		}

		@Override
		public Object getItem(int position) {
			return rows.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return rows.getItemId(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			super.registerDataSetObserver(observer);
			rows.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			super.unregisterDataSetObserver(observer);
			rows.unregisterDataSetObserver(observer);
		}
	}
}
