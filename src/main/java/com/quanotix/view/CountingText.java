/*
 * A TextView that shows a live countdown. setCountTimer starts a one-second CountDownTimer. Each
 * tick loads the remaining milliseconds into a GMT calendar and writes them out with Chinese unit
 * suffixes. The finished label appears at the end. Starting a new countdown or detaching the view
 * cancels the earlier timer.
 */
package com.quanotix.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

public class CountingText extends TextView {
	/**
	 * GMT keeps the hour field from being shifted by a local offset, so the fields read as elapsed
	 * time since the epoch.
	 */
	private Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"));
	private CountDownTimer cd;

	public CountingText(Context context) {
		super(context);
	}
	
	public CountingText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CountingText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setCountTimer(long last){
		// Cancelling first stops two timers from writing to the same text.
		if(cd!=null) cd.cancel();
		
		cd = new CountDownTimer(last, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				cal.setTimeInMillis(millisUntilFinished);
				setText("剩余"+" "+getRemainingText());
			}
			@Override
			public void onFinish() {
				setText("已完成");
			}
		};
		Log.v("way", toString()+"  "+cd);
		cd.start();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.v("way", "haha");
		if(cd!=null) cd.cancel();
	}

	
	private String getRemainingText(){
		String re = "";
		// MONTH is zero-based, so it reads 0 until a full month of milliseconds has passed.
		int value = cal.get(Calendar.MONTH);
		if(value>0){
			re += value + "月";
		}
		// Day of month starts at 1, so subtracting one gives the whole days past the months; 90061000
		// ms gives day 2, shown as 1 day, 1 hour, 1 minute, 1 second.
		value = cal.get(Calendar.DAY_OF_MONTH)-1;
		if(value>0){
			re += value +"天";
		}
		value = cal.get(Calendar.HOUR_OF_DAY);
		if(value>0){
			re += value+"小时";
		}
		value = cal.get(Calendar.MINUTE);
		if(value>0){
			re += value+"分";
		}
		value = cal.get(Calendar.SECOND);
		// Seconds are always appended, even when zero, so the text is never empty.
		re += value+"秒";
		return re;
	}
}
