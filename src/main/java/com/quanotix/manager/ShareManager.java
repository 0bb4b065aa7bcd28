/*
 * Shares one title, text, image and link to WeChat friends, WeChat Moments and Sina Weibo through
 * the Umeng social service, via a chooser dialog. The constructor pushes the content and platform
 * handlers into mController. share builds the dialog on first use and shows it. A tap on a row
 * posts through mController to the platformMap entry at that row's index.
 */
package com.quanotix.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.SimpleAdapter;

import com.quanotix.hzlj.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareManager {
	
	private Context context;
	private AlertDialog shareAlert;
	private SHARE_MEDIA[] platformMap;
	
	/**
	 * Obtained by its descriptor string; the constructor configures this service, and every later
	 * postShare goes through it.
	 */
	private UMSocialService mController = 
			UMServiceFactory.getUMSocialService("com.umeng.share");
	
	private UMImage uiImage;
	private String content;
	private String title;
	private String url;
	
	public  ShareManager(Context context,UMImage uiImage,String title,String content,String url){
		this.context = context;
		
		this.uiImage = uiImage;
		this.title = title;
		this.content = content;
		this.url = url;
		
		//关闭分享吐丝
        mController.getConfig().closeToast();

        //设置分享的内容
        mController.setShareContent(content);
        mController.setAppWebSite(url);
        
      //设置新浪和腾讯微博分享的内容
		SinaShareContent sinaContent = new SinaShareContent();
		// Weibo gets the link appended to the text, while the WeChat variants carry it as a
		// separate target URL.
		sinaContent.setShareContent(content+url);
		mController.setShareMedia(sinaContent);
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		
		//设置微信分享
		String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // Two WeChat handlers are registered with the same credentials; the second is flagged
        // setToCircle(true) for the Moments target.
        UMWXHandler wxHandler = new UMWXHandler(context, appId , appSecret);
        wxHandler.showCompressToast(false);
      
        wxHandler.addToSocialSDK();
        
        //设置微信好友分享
        WeiXinShareContent weixinContent = new WeiXinShareContent(uiImage);
		weixinContent.setShareContent(content);
		weixinContent.setTargetUrl(url);
		weixinContent.setTitle(title);
		mController.setShareMedia(weixinContent);
		
		//设置微信朋友圈分享
		UMWXHandler wxCircleHandler = new UMWXHandler(context, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		circleMedia.setTitle(title);
		circleMedia.setTargetUrl(url);
		circleMedia.setShareImage(uiImage);
		mController.setShareMedia(circleMedia);
		
		mController.getConfig().setPlatforms(
				SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.SINA);
		
	     mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA);
	     
	     // The dialog's row index selects from this array. It must stay in the same order as
	     // imageRes and the labels in createDialog, or a tap posts to the wrong platform.
	     platformMap = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA};
	}
	
	public void share(Activity activity){
		createDialog();
		// Showing is skipped while the dialog is already visible, so repeated calls do not stack
		// it.
		if(!shareAlert.isShowing()){
			shareAlert.show();
		}
	}
	
	private void createDialog(){
		// Built once per instance; later calls reuse it, so the rows never change after the first
		// share.
		if(shareAlert == null){
			AlertDialog.Builder ab = new AlertDialog.Builder(context);
			ab.setTitle("分享");
			List<Map<String,Object>> data = new ArrayList<Map<String,Object>>();
		    int [] imageRes = new int[]{
		    		R.drawable.umeng_socialize_wechat,
		    		R.drawable.umeng_socialize_wxcircle,
		    		R.drawable.umeng_socialize_sina_on
		    };
		    String [] platform = new String[]{"微信","朋友圈","微博"};
		    for(int i = 0 ; i < platform.length ; i++){
		    	Map<String,Object> mp = new HashMap<String,Object>();
		    	mp.put("image", imageRes[i]);
		    	mp.put("platform", platform[i]);
		    	data.add(mp);
		    }
		    SimpleAdapter adp = new SimpleAdapter(context
		    		, data
		    		, R.layout.share_dialog
		    		, new String[]{"image","platform"}
		    		, new int[]{R.id.image,R.id.platform});
		    ab.setAdapter(adp, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// With a null listener, no share result reaches this class.
					mController.postShare(context, platformMap[which], null);
				}
			});
		    shareAlert = ab.create();
		    // Touching outside closes the dialog without posting.
		    shareAlert.setCanceledOnTouchOutside(true);
		}
	}
	
}
