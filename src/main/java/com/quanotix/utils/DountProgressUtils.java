package com.quanotix.utils;

import android.app.Activity;

import com.quanotix.hzlj.R;
import com.quanotix.view.DonutProgress;

public class DountProgressUtils {


    /**
     * 进度条其它属性值设置
     *
     * @param progress_tv        设置的进度条控件
     * @param innerTopText       内顶部文字值
     * @param innerBottomText    内底部文字值
     * @param finishedStrokeColor 进度条顶部文字和底部文字颜色值
     * @param innerTopTextSize   内顶部文字大小
     * @param innerBottomTextSize 内底部文字大小
     */
    public static void setExtractTopAndBottomAttribute(DonutProgress progress_tv, String innerTopText, String innerBottomText, int finishedStrokeColor, float innerTopTextSize, float innerBottomTextSize) {
        progress_tv.setInnerTopText(innerTopText);
        // One colour drives the top text, the center text and the finished stroke.
        progress_tv.setInnerTopTextColor(finishedStrokeColor);
        // innerBottomText is shown as the center text, not through an inner-bottom text setter.
        progress_tv.setCenterText(innerBottomText);
        progress_tv.setTextColor(finishedStrokeColor);
        progress_tv.setFinishedStrokeColor(finishedStrokeColor);
        progress_tv.setInnerTopTextSize(innerTopTextSize);
        progress_tv.setInnerBottomTextSize(innerBottomTextSize);
    }

    /**
     * 设置满标控件及其属性调用
     * @param atv 当前activity
     * @param progress_tv 设置的进度条控件
     * @param progress 进度值
     * @param innerBottomText 进度条底部文字值
     */
    public static void setProgressTopAndBottomAttribute(Activity atv, DonutProgress progress_tv, int progress, String innerBottomText) {
        progress_tv.setProgress(progress);
        // The top text is always empty here; colour and text sizes come from resources.
        setExtractTopAndBottomAttribute(progress_tv, "", innerBottomText, atv.getResources().getColor(R.color.text_red), atv.getResources().getDimension(R.dimen.jx_progress_top_text), atv.getResources().getDimension(R.dimen.jx_progress_bottom_text));
    }
}
