/*
 * Draws one dot per page of the pager's adapter, filling the dot of the page last passed to
 * onPageSelected. setViewPager takes over the pager's page change listener and reads the starting
 * page, onMeasure fits the height to one dot, and onDraw lays the dots out left to right.
 */
package com.quanotix.pagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, with the current page's dot filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private ViewPager pager;
	private int current;
	private boolean centered;
	private float radius;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Dots are 3 dp in radius, which is 6 pixels at density 2, and the ring stroke is a third
		// of that.
		radius = 3 * getResources().getDisplayMetrics().density;
		paint.setStrokeWidth(radius / 3);
	}

	public void setCentered(boolean centered) {
		this.centered = centered;
		invalidate();
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(this);
		current = pager.getCurrentItem();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is the dot's diameter plus the vertical padding and 2 pixels; the width takes
		// whatever the parent offers.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (radius * 2 + getPaddingTop() + getPaddingBottom()) + 2, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With AutoLoopViewPager, getAdapter returns the caller's adapter, so its copy pages get
		// no dot.
		int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		float gap = radius * 3;
		// Each dot takes a slot of 3 radii, and centering shifts the row by half the spare width
		// plus half a radius: radius 3, four dots and 100 px inner width give (100 - 36) / 2 + 1.5
		// = 33.5.
		float x = getPaddingLeft() + radius + (centered ? (getWidth() - getPaddingLeft() - getPaddingRight() - gap * count) / 2 + radius / 2 : 0);
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++, x += gap) {
			paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(i == current ? 0xFFFFFFFF : 0xAAFFFFFF);
			canvas.drawCircle(x, y, radius, paint);
		}
	}

	@Override
	public void onPageSelected(int position) {
		current = position;
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
