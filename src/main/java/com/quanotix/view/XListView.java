/*
 * A drag down at the top grows the header bar, and releasing past its full height starts a refresh
 * until stopRefresh collapses it. The footer loads more on a tap, or when a drag ends more than
 * its full height above its start while the last position shows. The refreshing and loading flags
 * stop either action from starting again before the caller stops it.
 */
package com.quanotix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quanotix.pulltorefresh.LoadingBar;

/**
 * A ListView with one header that refreshes when pulled down from the top, and a footer that
 * loads more when tapped or pulled up from the bottom. Neither can be selected, so row positions
 * start at 1 and ids are the adapter's own.
 */
public class XListView extends ListView {
	private static final String PULL = "下拉刷新", RELEASE = "松开刷新", REFRESHING = "正在刷新...",
			MORE = "查看更多", LOADING = "正在加载...";
	private IXListViewListener listener;
	private LoadingBar header, footer;
	private boolean pullRefresh = true, pullLoad, refreshing, loading, pulled;
	private float lastY, downY;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		header = new LoadingBar(context);
		// Both bars start at height 0 and change only through setBarHeight.
		header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		header.show(PULL, false);
		addHeaderView(header, null, false);
		footer = new LoadingBar(context);
		footer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		footer.show(MORE, false);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
	}

	/** Shows the footer while loading more is possible. */
	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		footer.setBarHeight(enable ? footer.fullHeight : 0);
	}

	public void stopRefresh() {
		refreshing = false;
		header.setBarHeight(0);
		header.show(PULL, false);
	}

	public void stopLoadMore() {
		loading = false;
		footer.show(MORE, false);
	}

	public void setRefreshTime(String time) {
		header.setTime(time);
	}

	private void startLoadMore() {
		if (pullLoad && !loading) {
			loading = true;
			footer.show(LOADING, true);
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = y;
			pulled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// The bar moves half as far as the finger, so a 40-pixel drag grows it by 20. A drag
			// up shrinks it, but never below zero.
			float dy = (y - lastY) / 2;
			lastY = y;
			// The bar follows only while position 0 is in view. Once open, it also follows drags
			// up until it closes.
			if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (header.getBarHeight() > 0 || dy > 0)) {
				int h = (int) Math.max(0, header.getBarHeight() + dy);
				header.setBarHeight(h);
				header.show(h > header.fullHeight ? RELEASE : PULL, false);
				// Selecting 0 and returning true keeps the list at the top instead of scrolling
				// under the pull.
				setSelection(0);
				pulled = true;
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Released past full height, the bar settles there and refreshes; released short, it
			// closes, unless a refresh is already running.
			if (!refreshing && header.getBarHeight() > header.fullHeight) {
				refreshing = true;
				header.setBarHeight(header.fullHeight);
				header.show(REFRESHING, true);
				listener.onRefresh();
			} else if (!refreshing)
				header.setBarHeight(0);
			// downY dates from the down, so the whole drag counts. startLoadMore ignores it while
			// loading is off or running.
			if (downY - y > footer.fullHeight && getLastVisiblePosition() == getCount() - 1)
				startLoadMore();
			// A pull is not a tap: the list is told the gesture was cancelled.
			if (pulled)
				event.setAction(MotionEvent.ACTION_CANCEL);
			break;
		}
		return super.onTouchEvent(event);
	}
}
