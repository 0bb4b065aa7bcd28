/*
 * Turns a gesture into a digit string and stores only its SHA-256 hash in the private lock_pattern
 * preferences. Saving and checking both go through hash, so a check matches only the same dots in
 * the same order. After clearLock, savedPatternExists reports false.
 */
package com.quanotix.view;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's gesture lock: a pattern is written as its dots' digits (row * 3 + column), and
 * only a SHA-256 hash of that is saved.
 */
public class LockPatternUtils {
	private static final String KEY = "pattern";
	private SharedPreferences preferences;

	public LockPatternUtils(Context context) {
		preferences = context.getSharedPreferences("lock_pattern", Context.MODE_PRIVATE);
	}

	public static List<LockPatternView.Cell> stringToPattern(String string) {
		List<LockPatternView.Cell> pattern = new ArrayList<LockPatternView.Cell>();
		for (int i = 0; i < string.length(); i++) {
			// Each char is read as a digit: 7 gives row 7 / 3 = 2 and column 7 % 3 = 1.
			int n = string.charAt(i) - '0';
			pattern.add(LockPatternView.Cell.of(n / 3, n % 3));
		}
		return pattern;
	}

	public static String patternToString(List<LockPatternView.Cell> pattern) {
		StringBuilder sb = new StringBuilder();
		for (LockPatternView.Cell cell : pattern)
			sb.append(cell.getRow() * 3 + cell.getColumn());
		return sb.toString();
	}

	public void saveLockPattern(List<LockPatternView.Cell> pattern) {
		preferences.edit().putString(KEY, hash(pattern)).apply();
	}

	public boolean savedPatternExists() {
		return preferences.contains(KEY);
	}

	/** True when the pattern is the one saved. */
	public boolean checkPattern(List<LockPatternView.Cell> pattern) {
		// With nothing saved, getString returns null, which no hash equals, so the check fails.
		return hash(pattern).equals(preferences.getString(KEY, null));
	}

	public void clearLock() {
		preferences.edit().remove(KEY).apply();
	}

	private static String hash(List<LockPatternView.Cell> pattern) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(patternToString(pattern).getBytes());
			// Signum 1 reads the digest as a positive number. Its hex form drops leading zeros,
			// which matches because saving and checking format it the same way.
			return new BigInteger(1, digest).toString(16);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
