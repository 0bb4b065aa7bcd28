/*
 * Holds the fund custody settings and the entry points for custody-handled payments. platform is a
 * mutable static that getPlatformName maps to a display title, which WebViewPaymentActivity shows.
 * The repayment, bid and debt-trade methods each pass the caller's parameters to
 * PayManager.sendProcessToPay with a fixed Chinese label and flag.
 */
package com.quanotix.trusteeship;

import android.app.Activity;

import com.android.volley.RequestQueue;

import java.util.Map;

/**
 * <p>Description: 资金托管</p>
 */
public class TrusteeshipMgr {

    /**
     * 资金托管平台
     */
    public static PayPlatform platform = PayPlatform.CHINA_PNR;
    
    // 是否启用
    private static final boolean ENABLE = true;

    public static boolean isEnable() {
        return ENABLE;
    }
    
    /**
     * 获取平台名称 用于显示
     */
    public static String getPlatformName(){
        // This default is returned when platform matches neither enum value, which can happen only
        // if platform is set to null.
        String name = "资金托管";
        if(platform == PayPlatform.CHINA_PNR){
            name = "汇付资金";
        } else if (platform == PayPlatform.YEE_PAY) {
            name = "易宝支付";
        }
        return name;
    }

    public static void repayment(Activity context,RequestQueue requen,Map<String, String> param ) {
        PayManager.sendProcessToPay(context, requen, param,"还款",false);
    }
    
    public static void bidInvest(Activity context,RequestQueue requen,Map<String, String> param ) {
        // Its label 投标 is the value that WebViewPaymentActivity compares its "type" extra against
        // before sending the index refresh broadcast.
        PayManager.sendProcessToPay(context, requen, param , "投标", true);
    }
    /**
     * 债权竞拍
     */
    public static void debtTradeForAuction(Activity context,RequestQueue requen,Map<String, String> param ) {
        PayManager.sendProcessToPay(context, requen, param, "债权竞拍" , false);
    }
    /**
     * 债权成交
     */
    public static void debtTradeForDirect(Activity context,RequestQueue requen,Map<String, String> param ) {
        PayManager.sendProcessToPay(context, requen, param, "债权成交" , false);
    }
    /**
     * <p>
     * Description:托管平台枚举
     */
    public enum PayPlatform {
        /**
         * 汇付
         */
        CHINA_PNR,
        /**
         * 易宝
         */
        YEE_PAY;
    }
}
