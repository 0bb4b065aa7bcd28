/*
 * Shows the expert adviser page in a web view. init checks the network, enables JavaScript and
 * cache-first loading, and sends request code "79" through a new Volley queue. A response whose
 * "error" is -1 supplies the first element of its "content" array as HTML. That HTML goes through
 * replaceImgSrc and is loaded with DataHandler.DOMAIN as the base URL. Any other code, and any
 * network failure, is only logged.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.L;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;

import java.util.Map;

import org.json.JSONObject;

public class ProfessorActivity extends BaseActivity {
	private RequestQueue requen;
	private WebView professor_webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_professor);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(ProfessorActivity.this, null, Integer
				.valueOf(R.string.professor_title), true, 0, R.string.tv_back,
				0);
	}

	@Override
	protected void findViews() {
		super.findViews();
		professor_webView = (WebView) findViewById(R.id.professor_webView);
	}

	@Override
	protected void init() {
		super.init();

		// 判断网络是否连接
		if (!DataHandler.isNetworkConnected(ProfessorActivity.this)) {
			ToastManager.show(ProfessorActivity.this, "无法连接到网络");
		} else {
			WebSettings settings = professor_webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			//1 开启缓存
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			requen = Volley.newRequestQueue(ProfessorActivity.this);
			Map<String, String> mtMap = DataHandler.getNewParameters("79");
			JsonObjectRequest request = new JsonObjectRequest(DataHandler
					.getBuildUrl(mtMap), null, successLisen, errListen);
			requen.add(request);
		}

	}

	private Response.Listener<JSONObject> successLisen = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			L.v("专家顾问---" + response.toString());
			try {
				if (response.getInt("error") == -1) {
					// Only the first element of "content" is shown; an empty array throws and is
					// caught below.
					final String content = response.getJSONArray("content").get(0).toString();

					// With DOMAIN as the base URL, relative links and image paths in the HTML
					// resolve against that domain.
					professor_webView.loadDataWithBaseURL(DataHandler.DOMAIN, replaceImgSrc(content, DataHandler.DOMAIN), "text/html",
							"utf-8", null);
					System.out.println(replaceImgSrc(content, DataHandler.DOMAIN)+"----replaceImgSrc---");
				} else {
					// Codes other than -1 go through errListen, so they are logged the same way as
					// transport errors.
					errListen
							.onErrorResponse(new VolleyError("请求出现错误"));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private Response.ErrorListener errListen = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			L.d("activityHHH", "error: " + error.getMessage());
		}
	};
	
	
	
}
