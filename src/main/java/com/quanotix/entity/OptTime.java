package com.quanotix.entity;

/**
 * The date of an operation, sent as an object whose time key holds epoch milliseconds.
 */
public class OptTime {
	/**
	 * Epoch milliseconds; stays 0 when the reply has no time key.
	 */
	private long time;

	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
}
