/*
 * Both intercepting and handling touches depend on canScroll, so while it is false the pager
 * neither takes drags from its pages nor pages itself.
 */
package com.quanotix.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off, so pages change only through setCurrentItem.
 */
public class ViewPagerUnTouch extends ViewPager {
	private boolean canScroll = true;

	public ViewPagerUnTouch(Context context) {
		super(context);
	}

	public ViewPagerUnTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The short-circuit keeps ViewPager from seeing the gesture at all.
		return canScroll && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return canScroll && super.onTouchEvent(event);
	}
}
