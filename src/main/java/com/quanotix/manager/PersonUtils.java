/*
 * Turns raw user, loan and creditor fields into display text and drawable ids. It covers masked
 * names and identity numbers, a time-of-day greeting, status strings, rank and flag icons, full
 * image addresses and small HTML snippets of coloured text. The methods are independent; only
 * getCollectIconId and getString need an instance.
 */
package com.quanotix.manager;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;

import java.util.Calendar;

public class PersonUtils {

	/**
	 * @param user_name
	 * @return 例如：陈***
	 */
	public static String getName(String user_name) {
		// Keeps the first character and appends three asterisks, so any name becomes X***; an
		// empty string throws StringIndexOutOfBoundsException.
		return user_name.charAt(0) + "***";
	}
	public static String getNameSpecial(String user_name) {
		return "****";
	}
	
	/**
	 * 时间段提示语
	 * @return 上午好、下午好、晚上好
	 */
	public static String getGreeting() {
		// 时间处问候语
		String greeting = "";
		Calendar cal = Calendar.getInstance();
		int timeOfDay = cal.get(Calendar.HOUR_OF_DAY);
		Log.v("hhhhhhhhhhhhh", timeOfDay+"");
		// Hours 6 to 11 give the morning greeting and 12 to 18 the afternoon one. Everything else,
		// including 0 to 5, gives the evening one; for example, hour 5 falls through to evening.
		if (timeOfDay < 12 && timeOfDay > 5) {
			greeting = "上午好";
		} else if (timeOfDay > 11 && timeOfDay < 19) {
			greeting = "下午好";
		} else {
			greeting = "晚上好";
		}
		return greeting;
	}
	public int getCollectIconId(int is_Collect) {
		if (is_Collect == 1) {
			return R.drawable.icon_xing;
		} else {
			return R.drawable.icon_wodeshoucangjia;
		}
	}

	public String getString(Resources res, int resId) {
		return res.getString(resId);
	}
	public static String getIdentity(String identity){
		// Takes characters 6 to 13 and replaces every occurrence of that text with six asterisks,
		// so ABCDEFGHIJKLMNOPQR becomes ABCDEF******OPQR. Input shorter than 14 characters throws.
		return identity.replace(identity.substring(6, 14), "******");
	}
	public static int getRankIcon(String borrowrank){
		int  icon = R.drawable.invest_style_a;
		// Matching is case-sensitive, so an unlisted or upper-case rank keeps the default a icon;
		// a null rank throws NullPointerException.
		if(borrowrank.equals("a")){
			icon = R.drawable.invest_style_a;
		}else if(borrowrank.equals("aa")){
			icon = R.drawable.invest_style_aa;
		}else if(borrowrank.equals("aaa")){
			icon = R.drawable.invest_style_aaa;
		}else if(borrowrank.equals("b")){
			icon = R.drawable.invest_style_b;
		}else if(borrowrank.equals("bb")){
			icon = R.drawable.invest_style_bb;
		}else if(borrowrank.equals("bbb")){
			icon = R.drawable.invest_style_bbb;
		}else if(borrowrank.equals("c")){
			icon = R.drawable.invest_style_c;
		}else if(borrowrank.equals("hr")){
			icon = R.drawable.invest_style_hr;
		}
		
		return icon;
	}
	
	public static String getImgPath(String imgPath){
		String path = "";
		if(imgPath == null){
			path =  "";
		}
		else if(imgPath.toLowerCase().startsWith("http")){
			path = imgPath;
		}else{
			path = DataHandler.DOMAIN + imgPath;
		}
		
		return path;
	}
	
	public static int getIsVipIcon(boolean is_vip){
		return is_vip ? R.drawable.icon_kaitong : R.drawable.icon_nokaitong;
	}
	
	public static int getIsCollectIcon(boolean is_collect){
		return is_collect ? R.drawable.icon_xing : R.drawable.icon_wodeshoucangjia;
	}
    
    public static String getTimeUnit(int period_unit, Context ctx){
    	String timeUnit = "";

		// 0 means month and 1 means day; every other value, negative ones too, falls back to year.
		if(period_unit == 0){
			timeUnit = ctx.getString(R.string.the_month);
		}else if(period_unit == 1){
			timeUnit = ctx.getString(R.string.day);
		}else {
			timeUnit = ctx.getString(R.string.year);
		}
    	return timeUnit;
    }
    
  public static int getSchedule(String  schedule){
	int s ;
	double dd = StringManager.parseDouble(schedule);
	// A progress strictly between 0 and 1, such as 0.4, yields 1 rather than 0. Any other value is
	// parsed again as an int from the original string.
	if(dd >0 && dd < 1){
		s = 1;
	}else{
		s = StringManager.parseInt(schedule);
	}
	return s;
  }
 
	/**
	 * 设置H5的htmlText
	 * @param text1
	 * @param payment
	 * @param text2
	 * @param unpayment
	 * @param text5
	 * @return
	 */ 
  public static String getRecord(String text1,int payment,String text2,int unpayment,String text5){
	  
	  return  "<font color=\"#333333\">"+text1+"</font>"
              +"<font color=\"#18b15f\">"+payment+"</font>"+"<font color=\"#333333\">"+text2+"</font>"
              +"<font color=\"#18b15f\">"+unpayment+"</font>"+"<font color=\"#333333\">"+text5+"</font>"
	          +"</font>";
  }
  
  public static String getSuccessInfo(String text1,String name,String text2,String account,String text3,String capital,String text4){
	  
	  return   "<font color=\"#333333\">"+text1+"</font>"
              +"<font color=\"#666666\">"+name+"</font>"+"<font color=\"#333333\">"+text2+"</font>"
              +"<font color=\"#FF0000\">"+account+"</font>"+"<font color=\"#333333\">"+text3+"<font color=\"#666666\">"
              +capital+"</font>"+"<font color=\"#333333\">"+text4+"</font>";
  }
  
  public static String gethtmlText(String text1, String text2, String text3, String text4) {
		StringBuilder sb = new StringBuilder();
		sb.append("<span>");
		// text1 and text3 are inserted as unquoted color attribute values, so they must be single
		// tokens such as #ff0000.
		sb.append("<font color=").append(text1).append(">").append(text2)
				.append("</font>");
		sb.append("<font color=").append(text3).append(">").append(text4)
		.append("</font>");
		sb.append("</span>");
		return sb.toString();
	}
  
  /**
	 * 获取借款标的状态
	 * 
	 * @param status
	 * @return  1.等待审核  2.满标待签订合同3.等待出款的状态统一称为 借款中-----等待还款 4.正常还款 5.已还完  注意： 
	 * 2,3状态一起时称之为借款中
	 */
	public static String getborrowStatus(Resources res, int status) {
		String borrowStatus = "";
		// Statuses 1, 2 and 3 map to the same borrowing text. Any value outside 1 to 5 maps to
		// borrow_state_flowbid.
		switch (status) {
		case 1:
			borrowStatus = res.getString(R.string.borrow_state_borrowing);
			break;
		case 2:
			borrowStatus = res.getString(R.string.borrow_state_borrowing);
			break;
		case 3:
			borrowStatus = res.getString(R.string.borrow_state_borrowing);
			break;
		case 4:
			borrowStatus = res.getString(R.string.borrow_state_payment);
			break;
		case 5:
			borrowStatus = res.getString(R.string.borrow_state_finished);
			break;

		default:
			borrowStatus = res.getString(R.string.borrow_state_flowbid);
			break;
		}
		return borrowStatus;
	}
	
	
	/**
	 * 获取债权状态
	 * 
	 * @param status
	 * @param res
	 * @return
	 */
	public static String getCreditorStatus(Resources res, int status) {
		String statusString = null;
		// There is no default case, so a status outside 1 to 4 returns null.
		switch (status) {
		case 1:
			statusString = res.getString(R.string.creditor_state_auctioning);
			break;
		case 2:
			statusString = res.getString(R.string.borrow_state_wait);
			break;
		case 3:
			statusString = res.getString(R.string.creditor_state_succeed);
			break;
		case 4:
			statusString = res.getString(R.string.creditor_state_confirmed);
			break;
		}
		return statusString;
	}
  

}
