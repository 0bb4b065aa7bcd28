/*
 * Applies a common look to pull-to-refresh lists and returns the inner list for the caller to
 * fill. Both methods give the wrapper the app background, turn off loading on scroll and enable
 * pull-up loading. They also make the list white with the item selector and optionally add a
 * divider. They differ only in list type and in divider colour and height.
 */
package com.quanotix.manager;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ListView;

import com.quanotix.hzlj.R;
import com.quanotix.pulltorefresh.PullToRefreshExListView;
import com.quanotix.pulltorefresh.PullToRefreshListView;
import com.quanotix.slidingexpand.library.ActionSlideExpandableListView;

public class ListViewUtils {
	public static ListView getListView(PullToRefreshListView prev,boolean setDivider,Context ct){
		//获取资源
		Resources res = ct.getResources();
		ListView list = prev.getRefreshableView();
		//背景
		prev.setBackgroundColor(res.getColor(R.color.app_bg));
		prev.setScrollLoadEnabled(false);//滑动时不加载
		prev.setPullLoadEnabled(true);//支持上拉加载更多
        list.setBackgroundColor(res.getColor(android.R.color.white));
        list.setSelector(R.drawable.selector_lv_item);
		
        //设置分割线
        if(setDivider){
        	list.setDivider(res.getDrawable(R.color.divider));
        	list.setDividerHeight(res.getDimensionPixelSize(R.dimen.thinDivider));
        }
        return list;
	}
	public static  ActionSlideExpandableListView getExListView(PullToRefreshExListView prev, boolean setDivider,Context ct) {
		//获取资源
				Resources res = ct.getResources();
				ActionSlideExpandableListView list = prev.getRefreshableView();
				//背景
				prev.setBackgroundColor(res.getColor(R.color.app_bg));
				prev.setScrollLoadEnabled(false);//滑动时不加载
				prev.setPullLoadEnabled(true);//支持上拉加载更多
		        list.setBackgroundColor(res.getColor(android.R.color.white));
		        list.setSelector(R.drawable.selector_lv_item);
				
		        //设置分割线
		        if(setDivider){
		        	list.setDivider(res.getDrawable(R.color.app_bg));
		        	list.setDividerHeight(res.getDimensionPixelSize(R.dimen.divi_height));
		        }
		        return list;
	}

}
