package com.quanotix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.android.volley.toolbox.Volley;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.TitleManager;

import org.json.JSONObject;

/**
 * 协议 --- fetches an HTML page by its request code and shows it with DOMAIN as base. The code and
 * the title come from the extras opt and title; subclasses may override getOpt and getPageTitle.
 */
public class ProtocolActivity extends BaseActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol);
		TitleManager.showTitle(this, null, getPageTitle(), true, 0, R.string.tv_back, 0);
		webView = (WebView) findViewById(R.id.protocol_webView);
		DataHandler.sendTrueRequest(Volley.newRequestQueue(this), DataHandler.getNewParameters(getOpt()), this,
				new Handler() {
					public void handleMessage(Message msg) {
						// Only the first element of "content" is the page.
						String html = ((JSONObject) msg.obj).optJSONArray("content").optString(0);
						// The page is loaded with DOMAIN as its base, so paths in it that are not
						// absolute resolve against DOMAIN.
						webView.loadDataWithBaseURL(DataHandler.DOMAIN,
								replaceImgSrc(html, DataHandler.DOMAIN), "text/html", "utf-8", null);
					}
				}, false);
	}

	/**
	 * This is the request code sent to the server. Subclasses override it instead of passing the
	 * extra.
	 */
	protected String getOpt() {
		return getIntent().getStringExtra("opt");
	}

	/**
	 * The return type is Object because showTitle is given either text or a string resource id in
	 * this code.
	 */
	protected Object getPageTitle() {
		return getIntent().getStringExtra("title");
	}
}
