package com.quanotix.manager;

import com.quanotix.utils.T;

/**
 * Money text, lenient number parsing and the masking of phone, e-mail and ID numbers.
 */
public class StringManager {

	/** Money text such as "1,234.50", as T formats it. */
	public static String parseAmount(double amount) {
		return T.parseDouble(amount);
	}

	public static String parseAmount(String amount) {
		return T.parseDouble(parseDouble(amount));
	}

	public static String parseDouble(double amount) {
		return T.parseDouble(amount);
	}

	/** 0 when the text is not a number. */
	public static double parseDouble(String s) {
		try {
			// Surrounding whitespace is trimmed; null also falls into the catch and gives 0.
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}

	/** The whole part, such as 45 for "45.6"; 0 when the text is not a number. */
	public static int parseInt(String s) {
		// The cast drops the fraction toward zero: "-4.7" gives -4.
		return (int) parseDouble(s);
	}

	/** 138****1234 */
	public static String getPhoStar(String phone) {
		// Masks the four digits after the first three; text with fewer than seven digits in a row
		// is left unchanged.
		return phone.replaceAll("(\\d{3})\\d{4}(\\d*)", "$1****$2");
	}

	/** a***@example.com */
	public static String getEmailStar(String email) {
		// The greedy .* reaches the last @; text without an @ is returned unchanged.
		return email.replaceAll("^(.).*@", "$1***@");
	}

	public static String getIdentityStar(String identity) {
		return PersonUtils.getIdentity(identity);
	}

	public static boolean isMobileNO(String s) {
		// matches needs the whole text: exactly 11 digits, starting with 1 and then 3 to 9.
		return s.matches("1[3-9]\\d{9}");
	}
}
