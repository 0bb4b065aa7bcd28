package com.quanotix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanotix.hzlj.R;

/**
 * Stands in for content that is loading: a spinner while loading, the loadErrorText message after
 * a failure (a tap retries through the click listener) and nothing once loaded.
 */
public class LoadStatusBox extends LinearLayout {
	private ProgressBar progress;
	private TextView errorText;

	public LoadStatusBox(Context context) {
		this(context, null);
	}

	public LoadStatusBox(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadStatusBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		progress = new ProgressBar(context);
		addView(progress);
		errorText = new TextView(context);
		errorText.setId(R.id.loadErrorText);
		errorText.setText("加载失败，点击重试");
		errorText.setVisibility(GONE);
		addView(errorText);
	}

	/** Shows the spinner and performs the click, whose listener starts the load. */
	public void loading() {
		show(true);
		// performClick runs the click listener, so loading() both shows the spinner and starts the
		// load. With no listener set, it only shows the spinner.
		performClick();
	}

	public void success() {
		// Hides the whole box, spinner and message together, until show runs again.
		setVisibility(GONE);
	}

	/** Shows loadErrorText as the caller last set it. */
	public void failed() {
		show(false);
	}

	/**
	 * While the box is visible, exactly one of spinner and message shows.
	 */
	private void show(boolean loading) {
		setVisibility(VISIBLE);
		progress.setVisibility(loading ? VISIBLE : GONE);
		errorText.setVisibility(loading ? GONE : VISIBLE);
	}
}
