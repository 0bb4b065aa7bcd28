package com.quanotix.manager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Image addresses and the current time as text.
 */
public class Utils {

	/** The same as PersonUtils.getImgPath: a server path made absolute. */
	public static String getImageUrl(String path) {
		return PersonUtils.getImgPath(path);
	}

	public static String getCurDate() {
		// A new formatter on each call, since SimpleDateFormat is not thread-safe; the device's
		// time zone applies.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
