// Stand-in for the Umeng share SDK: the WeChat connection, which the stand-in does not rebuild.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

/**
 * WeChat registration; shares go through the system chooser, so the app id and these settings
 * are not used.
 */
public class UMWXHandler {
	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void showCompressToast(boolean show) {
	}

	public void setToCircle(boolean toCircle) {
	}

	public void addToSocialSDK() {
	}
}
