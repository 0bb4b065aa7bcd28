package com.quanotix.manager;

import android.util.Log;

/**
 * Logging under the app's tag, or the one given.
 */
public class L {

	/**
	 * The tag for the one-argument forms; filter logcat by it.
	 */
	private static final String TAG = "hzlj";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void v(String msg) {
		Log.v(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
