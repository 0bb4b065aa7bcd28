package com.quanotix.pagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that loops (after the last page comes the first) and can move on by itself every
 * interval. Pages are wrapped with a copy of the last before the first and of the first after the
 * last; on landing on a copy it jumps to the real page. getAdapter, getCurrentItem and the page
 * change listener all speak of the real pages.
 */
public class AutoLoopViewPager extends ViewPager {
	private LoopAdapter loopAdapter;
	private OnPageChangeListener outerListener;
	private boolean boundaryCaching;
	private long interval = 3000;
	private double autoScrollFactor = 1;
	private boolean autoScroll;
	private int lastReported = -1;
	private FactorScroller scroller;

	private Runnable step = new Runnable() {
		@Override
		public void run() {
			// The count includes the two copy pages.
			int count = loopAdapter.getCount();
			if (count > 1) {
				// Leaves a copy page first, in case no idle state brought the pager back.
				int position = AutoLoopViewPager.super.getCurrentItem();
				// On the trailing copy, it jumps without animation to the first real page (1),
				// then slides to 2.
				if (position == count - 1)
					AutoLoopViewPager.super.setCurrentItem(position = 1, false);
				scroller.factor = autoScrollFactor;
				AutoLoopViewPager.super.setCurrentItem(position + 1, true);
				// The factor is reset at once because the slide starts inside setCurrentItem, so
				// finger swipes keep the normal speed.
				scroller.factor = 1;
			}
			// Reposted even with one page, so the loop runs until stopAutoScroll.
			postDelayed(this, interval);
		}
	};

	public AutoLoopViewPager(Context context) {
		this(context, null);
	}

	public AutoLoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ViewPager picks its own slide duration; a scroller of our own stretches it for auto slides.
		scroller = new FactorScroller(context);
		try {
			// If this private field is missing, the constructor throws instead of quietly paging
			// at normal speed.
			Field f = ViewPager.class.getDeclaredField("mScroller");
			f.setAccessible(true);
			f.set(this, scroller);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// The internal listener is set on super once; the setOnPageChangeListener override only
		// stores the caller's, so this one is never replaced.
		super.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				int real = loopAdapter.toReal(position);
				// Landing on a copy and the jump to its real page report the same real page;
				// lastReported keeps that to one call.
				if (outerListener != null && real != lastReported)
					outerListener.onPageSelected(real);
				lastReported = real;
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				if (outerListener != null)
					outerListener.onPageScrolled(loopAdapter.toReal(position), offset, offsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				int position = AutoLoopViewPager.super.getCurrentItem();
				int count = loopAdapter.getCount();
				// The jump waits for idle so a running slide is not cut. With 3 pages (count 5),
				// idle at 4 jumps to 1 and idle at 0 jumps to 3.
				if (state == SCROLL_STATE_IDLE && count > 1 && (position == 0 || position == count - 1))
					AutoLoopViewPager.super.setCurrentItem(loopAdapter.toReal(position) + 1, false);
				if (outerListener != null)
					outerListener.onPageScrollStateChanged(state);
			}
		});
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		loopAdapter = new LoopAdapter(adapter);
		// Reset so the first selection on the new adapter is reported.
		lastReported = -1;
		super.setAdapter(loopAdapter);
		// Starts at 1, the first real page, because 0 is the copy of the last.
		super.setCurrentItem(loopAdapter.getCount() > 1 ? 1 : 0, false);
	}

	/** The caller's adapter, not the looping wrapper. */
	@Override
	public PagerAdapter getAdapter() {
		return loopAdapter == null ? null : loopAdapter.pages;
	}

	@Override
	public int getCurrentItem() {
		return loopAdapter == null ? 0 : loopAdapter.toReal(super.getCurrentItem());
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		outerListener = listener;
	}

	/** When on, the two copy pages keep their views instead of having them rebuilt on each pass. */
	public void setBoundaryCaching(boolean caching) {
		boundaryCaching = caching;
	}

	/** Stretches the slide of an automatic page change, e.g. 10 makes it ten times slower. */
	public void setAutoScrollDurationFactor(double factor) {
		autoScrollFactor = factor;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		autoScroll = true;
		// Removed first so repeated starts never queue two steps.
		removeCallbacks(step);
		postDelayed(step, interval);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		removeCallbacks(step);
	}

	/** Holds automatic paging while a finger is down. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (autoScroll) {
			removeCallbacks(step);
			// Any touch, even a tap, restarts the full interval after release.
			if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)
				postDelayed(step, interval);
		}
		return super.dispatchTouchEvent(ev);
	}

	private static class FactorScroller extends Scroller {
		double factor = 1;

		FactorScroller(Context context) {
			super(context);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// The cast truncates the result; with factor 10, a 600 ms slide takes 6000 ms.
			super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
		}
	}

	/** The caller's pages with a copy of the last one before them and of the first after them. */
	private class LoopAdapter extends PagerAdapter {
		private final PagerAdapter pages;
		/**
		 * Keyed by wrapper position, which is only ever 0 or count - 1.
		 */
		private SparseArray<Object> kept = new SparseArray<Object>();

		LoopAdapter(PagerAdapter pages) {
			this.pages = pages;
		}

		int toReal(int position) {
			int n = pages.getCount();
			// With 3 pages, wrapper positions 0 to 4 map to 2, 0, 1, 2, 0.
			return n > 1 ? (position + n - 1) % n : position;
		}

		private boolean isCopy(int position) {
			return getCount() > 1 && (position == 0 || position == getCount() - 1);
		}

		@Override
		public int getCount() {
			int n = pages.getCount();
			// One page or none gets no copies, so it does not loop.
			return n > 1 ? n + 2 : n;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object page = kept.get(position);
			if (page != null) {
				// A kept view is handed out once and then dropped, so it is never returned for two
				// positions.
				kept.remove(position);
				return page;
			}
			return pages.instantiateItem(container, toReal(position));
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// A kept copy's view is not passed to the caller's destroyItem.
			if (boundaryCaching && isCopy(position))
				kept.put(position, object);
			else
				pages.destroyItem(container, toReal(position), object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Objects pass through unchanged, so the caller's own check applies.
			return pages.isViewFromObject(view, object);
		}
	}
}
