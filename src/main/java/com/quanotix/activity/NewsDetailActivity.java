/*
 * Shows one news article. onCreate puts up a cancelable loading dialog and the title bar, then
 * sends one Volley GET built from parameter set "129" plus the intent's id. When the response's
 * error field is -1, the JSON is mapped into a NewsDetail, given its time and the intent's read
 * count, and handed to initView, which fills the header text views and loads the author and
 * content HTML into the WebView. The dialog stays up until MyWebViewClient reports the page
 * finished, or is dismissed earlier on a server error, a JSON failure or a network error.
 */
package com.quanotix.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.NewsDetail;
import com.quanotix.hzlj.R;
import com.quanotix.manager.L;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UIManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

	private RequestQueue requen;
	private WebView mWebview;
	private WebSettings settings;
	private LinearLayout ll;
	private Dialog loadDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		loadDialog = UIManager.getLoadingDialog(this, R.string.dialog_loading_web);
		loadDialog.setCancelable(true);
		loadDialog.show();
		
		/**显示标题**/
		String pageTitle=getIntent().getStringExtra("categoryName");
		
		// The conditional mixes an int resource id with a String, so showTitle receives the
		// tab_news string resource when no categoryName extra was passed, and the passed name
		// otherwise.
		TitleManager.showTitle(this,null,pageTitle==null?R.string.tab_news:pageTitle, true, 0, R.string.tv_back, R.string.news_detail_share);
		
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {

				L.d(response.toString());
				
				try {
					// Only -1 counts as success; any other code dismisses the dialog here, because
					// initView and the WebView callback that would dismiss it never run, and the
					// server's msg text is shown instead.
					if(response.getInt("error")==-1){
						NewsDetail newsDetail = JSON.parseObject(response.toString(), NewsDetail.class);
						// The time field is a nested object whose inner long "time" is used as
						// epoch milliseconds and later shown as yyyy-MM-dd; the read count comes
						// from the launching intent, not from this response.
						newsDetail.setMillTime(response.getJSONObject("time").getLong("time"));
						newsDetail.setRead_count(getIntent().getStringExtra("read_times"));
						initView(newsDetail);
					}else{
						loadDialog.dismiss();
						Toast.makeText(NewsDetailActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
					}
					
				} catch (JSONException e) {
					// Without this dismiss, a malformed response would leave the loading dialog
					// spinning until the user cancels it.
					loadDialog.dismiss();
					e.printStackTrace();
				}

			}

		};

		Response.ErrorListener err = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				loadDialog.dismiss();
				Toast.makeText(NewsDetailActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
			}
		};
		
		// The queue belongs to this activity and is stopped in onDestroy.
		requen = Volley.newRequestQueue(this);
		Map<String,String> mp = DataHandler.getNewParameters("129");
		// Appending "" turns a missing id extra into the text "null" rather than a null map value.
		mp.put("id", getIntent().getStringExtra("id")+"");
		JsonObjectRequest jor = new JsonObjectRequest(DataHandler.getBuildUrl2(mp), null, listener, err);
		requen.add(jor);

	}
	
	 @SuppressLint("SetJavaScriptEnabled") @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	void initView(NewsDetail newsDetail){
		
		TextView newsTitle = (TextView) findViewById(R.id.news_title);
		newsTitle.setText(newsDetail.getTitle());
		
		TextView newsTime = (TextView) findViewById(R.id.news_time);
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
		
		newsTime.setText(sd.format(new Date(newsDetail.getMillTime())));
		
		TextView newsClickNum = (TextView) findViewById(R.id.news_clicknum);
		newsClickNum.setText("阅读次数:"+newsDetail.getRead_count());
		
		mWebview = (WebView) findViewById(R.id.news_content);
	
		// The HTML body is built in this order: the author, two line breaks, the viewport meta and
		// style tags, then the article content.
		StringBuilder fitContent=new StringBuilder();
		fitContent.append(newsDetail.getAuthor()).append("<br><br>");
		/**For phone*/
		 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
			 fitContent.append("<meta name='viewport' content = 'user-scalable=no,\u00a0width=device-width' />");
		 }else{
			 fitContent.append("<meta name='viewport' content = 'user-scalable=no,\u00a0width=device-width,initial-scale=1'/>")
				 .append("<style type=text/css>").append("img{max-width: 100%;}").append("</style>");
		 }
			
		fitContent.append(newsDetail.getContent());
		
		// Using DataHandler.DOMAIN as the base URL lets relative image and link paths inside the
		// content resolve against the server.
		mWebview.loadDataWithBaseURL(DataHandler.DOMAIN, fitContent.toString(), "text/html","utf-8", null);
		settings = mWebview.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setJavaScriptEnabled(true); 
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Cached resources are used when present, even if stale, and the network is tried only
		// otherwise.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		mWebview.setWebViewClient(new MyWebViewClient());
		
		// Taps on the title bar's top-right area are routed to onClick.
		ll = (LinearLayout) findViewById(R.id.top_right_ll);
		ll.setOnClickListener(this);
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_right_ll:
			
			break;
		}
		
	}
	private class MyWebViewClient extends WebViewClient{ 

		  @Override 
		  public void onPageStarted(WebView view, String url, Bitmap favicon) {
		   super.onPageStarted(view, url, favicon);
		  } 

		  @Override 
		  public void onPageFinished(WebView view, String url) {
		   // The loading dialog shown in onCreate is closed here on the success path, once the
		   // WebView has finished rendering the article.
		   loadDialog.dismiss();
		   super.onPageFinished(view, url);
		  } 
		    
		  @Override 
		  public boolean shouldOverrideUrlLoading(WebView view, String url) { 
		   // A URL containing "tel:" anywhere is not loaded at all. Every other URL is loaded in
		   // this same WebView, and returning true stops the WebView's own default handling in
		   // both cases.
		   if(url.indexOf("tel:")<0){ 
		    view.loadUrl(url); 
		   } 
		   return true; 
		  } 
		 } 

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue keeps late responses from touching the dialog or views of a destroyed
		// activity.
		requen.stop();
	}
}
