// Stand-in for the Umeng share SDK: content shared to a WeChat friend.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

/**
 * What is shared to a WeChat friend.
 */
public class WeiXinShareContent extends BaseShareContent {
	public WeiXinShareContent(UMImage image) {
		super(SHARE_MEDIA.WEIXIN);
		setShareImage(image);
	}
}
