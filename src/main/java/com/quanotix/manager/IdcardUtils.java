package com.quanotix.manager;

/**
 * Checks a Chinese resident ID number: 15 digits, or 17 digits and a check character.
 */
public class IdcardUtils {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	private static final String CHECK_CODES = "10X98765432";

	public static boolean validateCard(String card) {
		// A 15-digit number has no check character, so only its form is checked.
		if (card.matches("\\d{15}"))
			return true;
		if (!card.matches("\\d{17}[0-9Xx]"))
			return false;
		int sum = 0;
		for (int i = 0; i < 17; i++)
			sum += (card.charAt(i) - '0') * WEIGHTS[i];
		// The weighted sum of the first 17 digits, mod 11, picks the expected last character; a
		// lowercase x also passes.
		return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(card.charAt(17));
	}
}
