// Stand-in for the Umeng share SDK: the share service, which hands a share to Android's share chooser.
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.Map;

/**
 * Keeps the content set for each platform; postShare sends that content (or the default text and
 * web site) through Intent.ACTION_SEND, since the platforms' own services are not rebuilt.
 */
public class UMSocialService {
	private SocializeConfig config = new SocializeConfig();
	private Map<SHARE_MEDIA, BaseShareContent> media = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
	private String content;
	private String webSite;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setAppWebSite(String url) {
		this.webSite = url;
	}

	/** Registers content for the platform it was made for, replacing earlier content. */
	public void setShareMedia(BaseShareContent shareContent) {
		media.put(shareContent.getPlatform(), shareContent);
	}

	/** Opens the share chooser; the listener is not called, as the chooser reports no result. */
	public void postShare(Context context, SHARE_MEDIA platform, Object listener) {
		BaseShareContent c = media.get(platform);
		String text = c == null ? join(content, webSite) : join(c.getShareContent(), c.getTargetUrl());
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		if (c != null && c.getTitle() != null)
			send.putExtra(Intent.EXTRA_SUBJECT, c.getTitle());
		context.startActivity(Intent.createChooser(send, platform.toString()));
	}

	private static String join(String text, String url) {
		if (text == null)
			return url;
		return url == null ? text : text + " " + url;
	}
}
