package com.quanotix.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quanotix.hzlj.R;
import com.quanotix.manager.TitleManager;

/**
 * Shows the web page given by the extra url, following its links inside the screen.
 */
public class HomeWebActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_home_web);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.artner_title, true, 0, R.string.tv_back, 0);
		WebView web = (WebView) findViewById(R.id.home_webView);
		web.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to a browser.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(getIntent().getStringExtra("url"));
	}
}
