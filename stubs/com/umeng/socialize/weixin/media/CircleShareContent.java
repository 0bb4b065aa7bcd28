// Stand-in for the Umeng share SDK: content shared to WeChat Moments.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

/**
 * What is shared to WeChat Moments.
 */
public class CircleShareContent extends BaseShareContent {
	public CircleShareContent() {
		super(SHARE_MEDIA.WEIXIN_CIRCLE);
	}
}
