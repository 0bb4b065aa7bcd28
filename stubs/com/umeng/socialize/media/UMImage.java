// Stand-in for the Umeng share SDK: an image to share.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image from a drawable or a url; the stand-in shares text only, so the image is not kept.
 */
public class UMImage {
	public UMImage(Context context, int drawableRes) {
	}

	public UMImage(Context context, String url) {
	}
}
