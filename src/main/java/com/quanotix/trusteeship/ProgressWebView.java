package com.quanotix.trusteeship;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top edge that hides itself when a page is fully
 * loaded; each progress step is also passed to the IProgressChangeLis.
 */
public class ProgressWebView extends WebView {
	private ProgressBar progressBar;
	private IProgressChangeLis progressListener;

	public interface IProgressChangeLis {
		int getCurProgress(int progress);
	}

	public ProgressWebView(Context context) {
		this(context, null);
	}

	public ProgressWebView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.webViewStyle);
	}

	public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (3 * getResources().getDisplayMetrics().density), 0, 0));
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				progressBar.setVisibility(newProgress == 100 ? GONE : VISIBLE);
				progressListener.getCurProgress(newProgress);
			}
		});
	}

	public void setProgressChangeListener(IProgressChangeLis listener) {
		progressListener = listener;
	}

	public void hideProgressBar() {
		progressBar.setVisibility(GONE);
	}
}
