package com.quanotix.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.quanotix.slidingexpand.library.ActionSlideExpandableListView;

/**
 * A list with expandable rows that refreshes on a pull down and loads more on a pull up.
 */
public class PullToRefreshExListView extends PullToRefreshBase<ActionSlideExpandableListView> {

	public PullToRefreshExListView(Context context) {
		super(context);
	}

	public PullToRefreshExListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ActionSlideExpandableListView createRefreshableView(Context context) {
		return new ActionSlideExpandableListView(context);
	}
}
