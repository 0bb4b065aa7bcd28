/*
 * Builds one text tab per adapter page inside a horizontally scrolling row and keeps the row in
 * step with the pager. setViewPager takes over the pager's page change listener, rebuilds the tabs
 * and selects the pager's current page. onPageSelected then marks the tab selected, scrolls it
 * toward the middle and asks for a redraw, and dispatchDraw paints the underline under that tab.
 */
package com.quanotix.pagerindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for the pages of a ViewPager, titled by the adapter's getPageTitle. The current
 * tab is red and underlined; a tap on a tab shows its page.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	private static final int SELECTED = 0xFFE34F4F, NORMAL = 0xFF333333;
	private LinearLayout tabs;
	private ViewPager pager;
	private int current;
	private Paint underline = new Paint();
	private int lineHeight;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabPageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabs = new LinearLayout(context);
		// With fill viewport set and each tab weighted 1, the tabs stretch to share the width when
		// they fit and scroll when they don't.
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		underline.setColor(SELECTED);
		lineHeight = (int) (3 * getResources().getDisplayMetrics().density);
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		pager.setOnPageChangeListener(this);
		tabs.removeAllViews();
		// The pager must already have its adapter, since the tabs are built from it.
		PagerAdapter adapter = pager.getAdapter();
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(pad, pad, pad, pad);
			// Text is red while the tab is selected and dark grey otherwise; onPageSelected drives
			// this through setSelected.
			tab.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_selected }, {} }, new int[] { SELECTED, NORMAL }));
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(index);
				}
			});
			tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
		}
		onPageSelected(pager.getCurrentItem());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View tab = tabs.getChildAt(current);
		// Drawn after the children so the line sits on top of the tab, along the bottom edge of
		// this view.
		if (tab != null)
			canvas.drawRect(tab.getLeft(), getHeight() - lineHeight, tab.getRight(), getHeight(), underline);
	}

	@Override
	public void onPageSelected(int position) {
		current = position;
		for (int i = 0; i < tabs.getChildCount(); i++)
			tabs.getChildAt(i).setSelected(i == position);
		View tab = tabs.getChildAt(position);
		// Scrolls so the tab's center meets the view's center: a tab at left 300 with width 100,
		// in a view 400 wide, gives 300 - 150 = 150.
		smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
