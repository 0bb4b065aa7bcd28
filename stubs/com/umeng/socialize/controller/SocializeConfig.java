// Stand-in for the Umeng share SDK: share settings the app makes once.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.TencentWBSsoHandler;

/**
 * The stand-in shows no toasts, signs in nowhere and leaves the platform list to the app's own
 * share dialog, so these settings change nothing.
 */
public class SocializeConfig {
	public void closeToast() {
	}

	public void setSsoHandler(TencentWBSsoHandler handler) {
	}

	public void setPlatforms(SHARE_MEDIA... platforms) {
	}

	public void setPlatformOrder(SHARE_MEDIA... platforms) {
	}
}
