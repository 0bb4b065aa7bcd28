package com.quanotix.trusteeship;

/** Hands an escrow result page to the payment screen as its WebView would. */
public class PayPage {
	public static void show(WebViewPaymentActivity a, String page) {
		// InJavaScript is an inner class, so it needs the activity instance to be created.
		a.new InJavaScript().showResult(page);
	}
}
