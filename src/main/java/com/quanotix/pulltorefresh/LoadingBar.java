package com.quanotix.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The header or footer row of a pullable list: a hint, an optional last-update time and a
 * spinner while busy. Its height follows the pull; fullHeight is the height of a finished pull.
 */
public class LoadingBar extends LinearLayout {
	public final int fullHeight;
	private ProgressBar progress;
	private TextView text;
	private CharSequence hint, time;

	public LoadingBar(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		fullHeight = (int) (56 * getResources().getDisplayMetrics().density);
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		addView(progress);
		text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setPadding(fullHeight / 4, 0, 0, 0);
		addView(text);
	}

	public void show(CharSequence hint, boolean busy) {
		this.hint = hint;
		progress.setVisibility(busy ? VISIBLE : GONE);
		update();
	}

	public void setTime(CharSequence time) {
		this.time = time;
		update();
	}

	private void update() {
		text.setText(time == null ? hint : hint + "\n最后更新：" + time);
	}

	public int getBarHeight() {
		return getLayoutParams().height;
	}

	public void setBarHeight(int height) {
		getLayoutParams().height = height;
		requestLayout();
	}
}
