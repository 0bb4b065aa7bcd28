package com.quanotix.entity;

/**
 * A date as the server sends it: an object whose time key holds epoch milliseconds.
 */
public class Time {
	/**
	 * Only the instant is kept, with no time zone; it stays 0 when the key is absent.
	 */
	private long time;

	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
}
