/*
 * Width in pixels from the resources' display metrics; getScreenWidth just passes the Activity on
 * as a Context.
 */
package com.quanotix.manager;

import android.app.Activity;
import android.content.Context;

/**
 * Screen size in pixels.
 */
public class DeviceManager {

	public static int getScreenWidth(Activity act) {
		return getDeviceWidth(act);
	}

	public static int getDeviceWidth(Context ctx) {
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}
}
