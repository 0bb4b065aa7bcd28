/*
 * Feeds two result pages to the payment screen through PayPage. The first, with error -1, carries
 * htmlParam, whose form the WebView must load next. The second, with error -3, has its message
 * shown and returned to the caller as PROCESSED before the screen finishes.
 */
package com.quanotix.trusteeship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The payment screen loads the next form a result page names, and reads a final result back to its caller. */
public class WebViewPaymentActivityTest extends AppCase {

	@Test
	public void loadsTheNextFormThenReadsTheResultBack() throws Exception {
		WebViewPaymentActivity w = launch(WebViewPaymentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				WebViewPaymentActivity.class).putExtra("html", "<form id=\"1\"></form>").putExtra("type", PayManager.TYPE_RECHARGE));
		// The reply JSON sits inside a body tag. Its htmlParam holds the escaped second form.
		PayPage.show(w, "<body>{\"error\":-1,\"msg\":\"\",\"htmlParam\":\"<form id=\\\"2\\\"></form>\"}</body>");
		idle();
		assertEquals("<form id=\"2\"></form>", shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
		PayPage.show(w, "<body>{\"error\":-3,\"msg\":\"余额不足\"}</body>");
		idle();
		assertEquals("余额不足", dialog());
		confirm();
		assertEquals(PayManager.PROCESSED, shadowOf(w).getResultCode());
		Intent r = shadowOf(w).getResultIntent();
		assertEquals(-3, r.getIntExtra("error", 0));
		assertEquals("余额不足", r.getStringExtra("msg"));
		// returnData holds the whole reply as JSON, so its error matches the extra.
		assertEquals(-3, new JSONObject(r.getStringExtra("returnData")).getInt("error"));
		assertTrue(w.isFinishing());
	}
}
