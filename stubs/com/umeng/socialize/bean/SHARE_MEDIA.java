// Stand-in for the Umeng share SDK: the platforms the app offers to share to.
package com.umeng.socialize.bean;

/**
 * Share targets, each with the label the share chooser shows.
 */
public enum SHARE_MEDIA {
	WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈"), SINA("微博");

	private final String label;

	SHARE_MEDIA(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
