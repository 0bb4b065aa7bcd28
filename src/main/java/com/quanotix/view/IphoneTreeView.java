package com.quanotix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list that pins the header of the group being scrolled through at its top; the
 * next group pushes it up, and a tap on it collapses that group.
 */
public class IphoneTreeView extends ExpandableListView implements AbsListView.OnScrollListener,
		ExpandableListView.OnGroupClickListener {
	private IphoneTreeHeaderAdapter headerAdapter;
	private View header;
	private boolean headerVisible;
	private int headerGroup;
	private boolean headerTouched;

	/** Implemented by the adapter: says how the pinned header shows for a row and fills it. */
	public interface IphoneTreeHeaderAdapter {
		int PINNED_HEADER_GONE = 0;
		int PINNED_HEADER_VISIBLE = 1;
		int PINNED_HEADER_PUSHED_UP = 2;

		/** childPosition is -1 for the group's own row. */
		int getTreeHeaderState(int groupPosition, int childPosition);

		void configureTreeHeader(View header, int groupPosition, int childPosition, int alpha);

		/** status 1 = the group was opened, 0 = closed. */
		void onHeadViewClick(int groupPosition, int status);

		int getHeadViewClickStatus(int groupPosition);
	}

	public IphoneTreeView(Context context) {
		super(context);
		init();
	}

	public IphoneTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public IphoneTreeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}

	public void setHeaderView(View view) {
		header = view;
		requestLayout();
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		headerAdapter = (IphoneTreeHeaderAdapter) adapter;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		headerAdapter.onHeadViewClick(groupPosition, headerAdapter.getHeadViewClickStatus(groupPosition) == 1 ? 0 : 1);
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (header != null)
			measureChild(header, widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		configureHeader();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		configureHeader();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/** Lays the pinned header out for the first visible row. */
	private void configureHeader() {
		if (header == null || headerAdapter == null || getChildCount() == 0)
			return;
		long packed = getExpandableListPosition(getFirstVisiblePosition());
		int group = getPackedPositionGroup(packed);
		int child = getPackedPositionChild(packed);
		int state = headerAdapter.getTreeHeaderState(group, child);
		headerVisible = state != IphoneTreeHeaderAdapter.PINNED_HEADER_GONE;
		headerGroup = group;
		int h = header.getMeasuredHeight(), y = 0;
		if (state == IphoneTreeHeaderAdapter.PINNED_HEADER_PUSHED_UP)
			y = Math.min(0, getChildAt(0).getBottom() - h);
		headerAdapter.configureTreeHeader(header, group, child, 255 * (h + y) / Math.max(h, 1));
		header.layout(0, y, header.getMeasuredWidth(), y + h);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (header != null && headerVisible) {
			canvas.save();
			canvas.translate(0, header.getTop());
			header.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean onHeader = headerVisible && ev.getY() < header.getBottom();
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			headerTouched = onHeader;
		if (!headerTouched)
			return super.dispatchTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP && onHeader) {
			collapseGroup(headerGroup);
			headerAdapter.onHeadViewClick(headerGroup, 0);
			setSelectedGroup(headerGroup);
		}
		return true;
	}
}
