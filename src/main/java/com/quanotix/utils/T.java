/*
 * Formats numbers with grouping separators and two decimals, and maps bank names to icon
 * drawables. The map is filled once in the static block and read by getBankIcon.
 */
package com.quanotix.utils;

import com.quanotix.hzlj.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class T {

	/**
	 * For example, 1234567 gives "1,234,567.00" and 0.5 gives "0.50".
	 */
	private static DecimalFormat d = new DecimalFormat("###,###,##0.00");

	private static Map<String, Integer> mp = new HashMap<String, Integer>();

	/** 数字转字符 */
	public static String parseLong(String s) {
		// Throws NumberFormatException for input that is not a whole number, such as "1.5".
		return parseLong(Long.parseLong(s));
	}

	/** 数字转字符 */
	public static String parseLong(long s) {
		return d.format(s);
	}

	/** 数字转字符 */
	public static String parseDouble(String s) {
		return parseDouble(Double.parseDouble(s));
	}

	/** 数字转字符 */
	public static String parseDouble(double s) {
		return d.format(s);
	}

	static {
		String[] str = { "中国农业发展银行", "中信银行", "交通银行", "华夏银行", "中国光大银行",
				"农村商业银行", "中国民生银行", "招商银行", "平安银行", "长安银行", "上海浦发银行",
				"兴业银行", "中国人民银行", "信用合作社", "中国建设银行", "中国邮政储蓄银行", "中国银行",
				"中国农业银行", "农村信用合作社", "中国工商银行" };
		// Paired with str by index, so both arrays must stay the same length and order. A null
		// entry stores that bank with no icon.
		Integer[] ins = { null, R.drawable.bank_zxyh, R.drawable.bank_jt,
				R.drawable.bank_hx, R.drawable.bank_gd, null,
				R.drawable.bank_zgms, R.drawable.bank_zs, R.drawable.bank_pa,
				null, R.drawable.bank_shpf, R.drawable.bank_xy, null, null,
				R.drawable.bank_js, R.drawable.bank_yzcx, R.drawable.bank_zgyh,
				R.drawable.bank_ny, R.drawable.bank_ncxyhcs,
				R.drawable.bank_icbc };
		
		for (int i = 0; i < str.length; i++) {
			mp.put(str[i], ins[i]);
		}
	}

	public static Integer getBankIcon(String bank) {
		Integer ins = mp.get(bank);
		// Unknown names, and names stored with a null icon, both fall back to bank_default.
		return ins == null ? R.drawable.bank_default : ins;
	}
}
