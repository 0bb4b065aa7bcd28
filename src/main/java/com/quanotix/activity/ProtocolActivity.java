package com.quanotix.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;

import org.json.JSONObject;

/**
 * 协议 --- fetches an HTML page by its request code and shows it with DOMAIN as base. The code and
 * the title come from the extras opt and title; subclasses may override getOpt and getPageTitle.
 */
public class ProtocolActivity extends BaseActivity {
	private WebView webView;
	private RequestQueue requen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol);
		TitleManager.showTitle(this, null, getPageTitle(), true, 0, R.string.tv_back, 0);
		webView = (WebView) findViewById(R.id.protocol_webView);
		requen = Volley.newRequestQueue(this);
		JsonObjectRequest request = new JsonObjectRequest(
				DataHandler.getBuildUrl(DataHandler.getNewParameters(getOpt())), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (JSONManager.getError(response) == -1) {
							// Only the first element of "content" is the page.
							String html = response.optJSONArray("content").optString(0);
							webView.loadDataWithBaseURL(DataHandler.DOMAIN,
									replaceImgSrc(html, DataHandler.DOMAIN), "text/html", "utf-8", null);
						} else {
							ToastManager.show(ProtocolActivity.this, JSONManager.getMsg(response));
						}
					}
				}, DataHandler.getEor(this));
		requen.add(request);
	}

	protected String getOpt() {
		return getIntent().getStringExtra("opt");
	}

	protected Object getPageTitle() {
		return getIntent().getStringExtra("title");
	}
}
