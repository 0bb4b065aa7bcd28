// Stand-in for the Umeng share SDK: what is shared to one platform.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Text, title and link shared to the platform the subclass stands for.
 */
public abstract class BaseShareContent {
	private final SHARE_MEDIA platform;
	private String shareContent;
	private String title;
	private String targetUrl;

	protected BaseShareContent(SHARE_MEDIA platform) {
		this.platform = platform;
	}

	public SHARE_MEDIA getPlatform() {
		return platform;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	/** The stand-in shares text only, so the image is dropped. */
	public void setShareImage(UMImage image) {
	}
}
