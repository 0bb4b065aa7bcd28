/*
 * Supplies the shared image loader and three display option sets for it. Each getter builds its
 * options on the first call, stores them in a static field and returns that same object on later
 * calls. All three show the default gallery drawable for an empty address or a failed load, and
 * cache both in memory and on disc.
 */
package com.quanotix.manager;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.quanotix.hzlj.R;

public class ImageManager {
    private static DisplayImageOptions newsHeadOptions; 
    private static DisplayImageOptions viewsHeadOptions; 
    private static DisplayImageOptions userImageOptions;
    public static ImageLoader getInstance(){
    	return ImageLoader.getInstance();
    }
    public static DisplayImageOptions getNewsHeadOptions(){
    	if(newsHeadOptions==null)
    		newsHeadOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.gallery_default) 
                .showImageOnFail(R.drawable.gallery_default) 
                .showImageOnLoading(R.drawable.gallery_default) 
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    	return newsHeadOptions;
    }
       /**
        * Differs from the news options in several ways. It scales exactly to the target size,
        * decodes as RGB_565 (2 bytes per pixel instead of 4), honours EXIF orientation and fades
        * in over 100 ms. resetViewBeforeLoading(false) leaves the old image in the view while the
        * new one loads.
        */
       public static DisplayImageOptions getViewsHeadOptions(){
    	if(viewsHeadOptions==null)
    		viewsHeadOptions = new DisplayImageOptions.Builder()
    		.showImageOnLoading(R.drawable.gallery_default)
            .showImageForEmptyUri(R.drawable.gallery_default) 
            .showImageOnFail(R.drawable.gallery_default)
            .resetViewBeforeLoading(false)
            .cacheOnDisc(true)
            .cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565) 
            .considerExifParams(true)
            .displayer(new FadeInBitmapDisplayer(100))
            .build();
    	return viewsHeadOptions;
    }
    
    /**
     * Unlike the other two, no placeholder is set for the loading phase.
     */
    public static DisplayImageOptions getUserImageOptions(){
    	if(userImageOptions == null){
    		userImageOptions = new DisplayImageOptions.Builder()
    			.showImageForEmptyUri(R.drawable.gallery_default) 
                .showImageOnFail(R.drawable.gallery_default) 
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    	}
    	return userImageOptions;
    }
}
