/*
 * Shows a clear icon as the right compound drawable while the box has text, and clears the text
 * when a finger lifts over that icon. The watcher reruns showClear after every edit, including
 * setText(""), so the icon goes once the box is empty.
 */
package com.quanotix.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A search box with a clear mark on the right while it holds text; tapping the mark empties the
 * box and tells the ClearAction.
 */
public class SearchEditText extends EditText {
	private Drawable clear;
	private ClearAction clearListener;

	public interface ClearAction {
		void onClear();
	}

	public SearchEditText(Context context) {
		super(context);
		init();
	}

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		clear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		// The icon is a square the size of the text, and its width also sets the tap zone in
		// onTouchEvent.
		int size = (int) getTextSize();
		clear.setBounds(0, 0, size, size);
		showClear();
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showClear();
			}
		});
	}

	private void showClear() {
		Drawable[] d = getCompoundDrawables();
		// The left, top and bottom drawables are passed back unchanged.
		setCompoundDrawables(d[0], d[1], length() > 0 ? clear : null, d[3]);
	}

	public void setOnClearListener(ClearAction listener) {
		clearListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
				&& event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width()) {
			setText("");
			if (clearListener != null)
				clearListener.onClear();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
