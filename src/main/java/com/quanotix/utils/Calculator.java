package com.quanotix.utils;

import java.text.DecimalFormat;

public class Calculator {
	/** 等额本息 */
	public static final int EQUAL_INSTALMENT = 1;
	/** 按月还息  */
	public static final int PAY_MONTHLY = 2;
	/** 一次性还款  */
	public static final int ONE_OFF = 3;
	private static DecimalFormat df = new DecimalFormat("###,###,###.##");
	/**
	 * 计算总共产生的收益
	 * @param principal 本金
	 * @param repayWay 还款方式
	 * @param apr 年利率
	 * @param period 时长
	 * @param unit 投标时长单位 年、月或天
	 * @return 收益
	 */
	public static double getIncome(double principal,int repayWay,float apr,int period,int unit) {
		double total = 0.0;
		// e.g. apr 12 gives 0.01.
		double monthApr = apr / 12.0 / 100.0; // 月利率
		int rperiod = 0;
		// An unknown unit leaves total at 0.
		switch (unit) {
		case -1: //年
			total = apr / 100 * period * principal;
			rperiod = period*12;
			break;
		case 0: // 月
			total = apr / 12 / 100 * period * principal;
			rperiod = period;
			break;
		case 1: // 天
			total = apr / 360 / 100 * period * principal;
			rperiod = 1;
			break;
		}
	    // Only EQUAL_INSTALMENT recomputes; PAY_MONTHLY, ONE_OFF and any other value keep the
	    // simple interest above.
	    switch (repayWay) {
		case EQUAL_INSTALMENT: //等额本息
			
			if (unit == 1) // 天: 一次还清, 即上面按天算的收益
				break;
			// Annuity formula, e.g. 10000 at apr 12 over 12 months: payment about 888.49, total
			// about 661.85, against 1200 simple interest.
			double monthlyPayment = (principal *monthApr* Math.pow(1 + monthApr, rperiod))/ (Math.pow(1 + monthApr, rperiod) -1);
			total = rperiod* monthlyPayment -principal;
			break;

		}
	   return total;
	}
	
	
	
	/**
	 * 获取预期收益
	 */
	public static String getFormattedIncome(int principal,int repayWay,float apr,int period,int unit) {
		return df.format(getIncome(principal, repayWay, apr, period, unit));
	}
}
