/*
 * Runs a custody payment flow inside a WebView, starting from the HTML passed in the "html" intent
 * extra and loaded against DataHandler.DOMAIN. WebViewClientSub records the URL of each page it
 * starts. When progress is full and that URL contains "/chinapnr", getCurProgress hides the view
 * and reads the page's HTML. InJavaScript.showResult pulls the JSON object out of that HTML. A
 * reply with error -1 and htmlParam loads the next step's HTML. Any other reply shows its message
 * and, once confirmed, returns it to the caller with result code PayManager.PROCESSED, while
 * MyHandler clears the WebView shortly afterwards.
 */
package com.quanotix.trusteeship;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.quanotix.activity.BaseActivity;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.L;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UIManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"SetJavaScriptEnabled", "HandlerLeak", "NewApi"})
public class WebViewPaymentActivity extends BaseActivity implements View.OnClickListener, ProgressWebView.IProgressChangeLis {
    private ProgressWebView webView;
    private WebSettings settings;
    private Button btnResend;
    // HTML of the current step. Each follow-up htmlParam replaces it, so the retry button reloads
    // the latest step rather than the first.
    private String htmlParam;
    // URL of the most recently started page; onPageStarted sets it and every progress update tests
    // it.
    private String callUrl;
    private RelativeLayout ly_error;
    // Label from the "type" extra; only "投标" triggers the refresh broadcast.
    private String mType;
    private MyHandler handler = new MyHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, which drives findViews, init and
        // setListener against that layout.
        setContentView(R.layout.act_payment_web);
        super.onCreate(savedInstanceState);
        TitleManager.showTitle(fa, null, TrusteeshipMgr.getPlatformName(), true, 0, R.string.back, 0);
    }
    
    @Override
    protected void findViews() {
        super.findViews();
        webView = (ProgressWebView) findViewById(R.id.webView);
        ly_error = (RelativeLayout) findViewById(R.id.ly_error);
        btnResend = (Button) findViewById(R.id.loadErrorBn);
    }
    
    @Override
    protected void init() {
        super.init();
        webView.requestFocusFromTouch();
        webView.setWebViewClient(new WebViewClientSub());
        settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
        // Caching is off, so the page of each step is fetched anew.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        htmlParam = getIntent().getStringExtra("html");
        mType = getIntent().getStringExtra("type");
    }
    
    @Override
    protected void setListener() {
        super.setListener();
        webView.setProgressChangeListener(this);
        btnResend.setOnClickListener(this);
        // Loading starts here, after init has installed the client and read the extras, so the
        // onPageStarted and progress callbacks are already in place.
        webView.loadDataWithBaseURL(DataHandler.DOMAIN, htmlParam, "text/html", "utf-8", null);
    }
    
    @Override
    public int getCurProgress(int progress) {
        L.d("WebViewPaymentActivity" + "getCurProgress() " + progress);
        // Result pages are recognised by their URL alone, and pages elsewhere are shown normally.
        // The view is hidden so that the result page itself isn't displayed while it is parsed.
        if (progress == 100 && callUrl.contains("/chinapnr")) {
            webView.setVisibility(View.INVISIBLE);
            webView.evaluateJavascript("document.getElementsByTagName('html')[0].innerHTML;", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // A missing result or a JSON null means there is no document to read.
                    if (value == null || value.equals("null")) {
                        return;
                    }
                    try {
                        // evaluateJavascript hands back a JSON-encoded string. Wrapping it in
                        // brackets and reading element 0 decodes it, so the returned text
                        // "\"<b>x</b>\"" becomes <b>x</b>.
                        new InJavaScript().showResult(new JSONArray("[" + value + "]").getString(0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return progress;
    }
    
    final class InJavaScript {
        @JavascriptInterface
        public void showResult(final String html ) {
            L.d("HTML.result.resource " + html);
            // Takes the span from the first { to the last }, which drops the surrounding markup:
            // <body>{"error":0,"msg":"ok"}</body> yields just the object.
            final String s = html.substring(html.indexOf("{"), html.lastIndexOf("}") + 1);
            L.d("HTML.result " + s);
            try {
                final JSONObject jo = new JSONObject(s);
                // optInt gives 0 when error is missing, so such a reply is treated as final and
                // shown.
                if ( jo.optInt("error") == -1 && !jo.isNull("htmlParam")) {
                    htmlParam = jo.optString("htmlParam");
                    // Posting runs the load on the WebView's own thread, whichever thread calls
                    // showResult.
                    webView.post(new Runnable() {
                        
                        @Override
                        public void run() {
                            webView.loadDataWithBaseURL(DataHandler.DOMAIN, htmlParam, "text/html", "utf-8", null);
                        }
                    });
                } else {
                    View.OnClickListener _listen = new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent data = new Intent();
                            data.putExtra("msg", jo.optString("msg"));
                            data.putExtra("error", jo.optInt("error"));
                            data.putExtra("returnData", jo.toString());
                            // The caller receives msg, error and the whole reply as returnData,
                            // and only after the user confirms the dialog.
                            setResult(PayManager.PROCESSED, data);
                            finish();
                        }
                        
                    };
                    Dialog dialog = UIManager.getCommonDialog(fa, jo.getString("msg"), _listen);
                    // Touches outside the dialog don't dismiss it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    if (mType.equals("投标")) {
                        sendBroadcast(new Intent("com.quanotix.refresh_index"));
                    }
                    // The page is cleared 100 ms later through MyHandler rather than here.
                    handler.sendEmptyMessageDelayed(MyHandler.CLEAR_VIEW, 100);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    class WebViewClientSub extends WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            L.d("WebViewPaymentActivity.WebViewClientSub" + "onPageStarted() " + url);
            // Recorded on each start, so that getCurProgress tests the page now loading.
            callUrl = url;
            L.d("callUrl" + callUrl);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            settings.setLoadsImagesAutomatically(true);
            L.d("WebViewPaymentActivity.WebViewClientSub" + "onPageFinished() " + url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            webView.hideProgressBar();
            // The error layout covers the page until the resend button, handled in onClick,
            // reloads htmlParam.
            ly_error.setVisibility(View.VISIBLE);
        }

    }

    public void onClick(View v) {
        // Nothing is reloaded when no HTML was ever passed in.
        if (htmlParam != null) {
            webView.loadDataWithBaseURL(DataHandler.DOMAIN, htmlParam, "text/html", "utf-8", null);
            ly_error.setVisibility(View.GONE);
        }
    }
    
    class MyHandler extends Handler {
        public static final int CLEAR_VIEW = 0x0;
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case CLEAR_VIEW:
                    webView.stopLoading();
                    // Stops, blanks and drops form input of the final result page, so none of it
                    // remains in the view.
                    webView.clearView();
                    webView.clearFormData();
                    break;
            }
        }
    }
}
