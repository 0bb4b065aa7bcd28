/*
 * Shows the management team page. When the device is online, it turns on JavaScript in a WebView,
 * sends request 78 through Volley and loads the HTML that comes back into the WebView; when
 * offline it only shows a toast.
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @describe 管理团队
 */
public class ManagerTeamActivity extends BaseActivity {

	/**
	 * Created in init and stopped in onDestroy.
	 */
	private RequestQueue requen;
	private WebView manger_team_webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_manger_team);
		super.onCreate(savedInstanceState);

		TitleManager.showTitle(this, null, R.string.manager_title, true, 0, R.string.tv_back, 0);
		this.init();
	}

	@Override
	protected void findViews() {
		super.findViews();
		manger_team_webView = (WebView) findViewById(R.id.manger_team_webView);
	}

	@Override
	public void init() {

		requen = Volley.newRequestQueue(this);
		if (DataHandler.isNetworkConnected(this)) {
			WebSettings webSettings = manger_team_webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新的窗口
			// The WebView uses cached resources when it has them, even if they are stale, and goes
			// to the network otherwise.
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

			Map<String, String> mtMap = DataHandler.getNewParameters("78");
			// A null body makes this a GET request; the parameters go into the URL that
			// getBuildUrl builds.
			JsonObjectRequest request = new JsonObjectRequest(DataHandler.getBuildUrl(mtMap), null, successLisen, errListen);
			requen.add(request);
		} else {
			ToastManager.show(this, "无法连接到网络");
		}

	}

	private Response.Listener<JSONObject> successLisen = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			L.v("管理团队---" + response.toString());
			try {
				// An error value of -1 marks a good reply; the page HTML is the first element of
				// the content array.
				if (response.getInt("error") == -1) {
					// 正确返回，网页资源
					JSONArray jar = response.getJSONArray("content");
					String content = jar.get(0).toString();
					// With DOMAIN as the base URL, relative links and image paths in the HTML
					// resolve against the server.
					manger_team_webView.loadDataWithBaseURL(DataHandler.DOMAIN, replaceImgSrc(content, DataHandler.DOMAIN), "text/html", "utf-8", null);

					System.out.println(replaceImgSrc(content, DataHandler.DOMAIN) + "----replaceImgSrc---");
				} else {
					// Any other error code goes to the same listener as a network failure.
					errListen.onErrorResponse(new VolleyError("请求出现错误"));
				}
			} catch (Exception e) {
				// A reply without error or content, or with an empty content array, ends here and
				// the WebView stays empty.
				e.printStackTrace();
			}

		}
	};

	/**
	 * 请求失败时打印错误信息
	 */
	private Response.ErrorListener errListen = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			L.d("activityHHH", "error: " + error.getMessage());
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue ends its dispatch threads when the screen goes away.
		requen.stop();
	}
}
