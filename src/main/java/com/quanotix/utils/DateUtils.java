/*
 * Cuts a date string at its first '.'; null passes through unchanged.
 */
package com.quanotix.utils;

public class DateUtils {
	
	public static String parseMicroDateStr (String date) {
		if (date != null) {
			int index = date.indexOf('.');
			if (index != -1)
				date = date.substring(0, index);
		}
		return date;
	}

}
