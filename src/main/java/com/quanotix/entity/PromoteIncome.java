/*
 * Holds the user's referral totals as a plain bean: the member counts are longs and the reward is
 * a double, with year and month carried beside them.
 */
package com.quanotix.entity;

/**
 * Referral figures of the user: members referred, active and inactive, and the reward earned.
 */
public class PromoteIncome {
	private long cpsCount;
	/**
	 * Nothing here checks that activeCount plus unactiveCount equals cpsCount; each value is
	 * stored as received.
	 */
	private long activeCount;
	private long unactiveCount;
	private double totalCpsIncome;
	private int year;
	private int month;

	public long getCpsCount() {
		return cpsCount;
	}
	public void setCpsCount(long cpsCount) {
		this.cpsCount = cpsCount;
	}
	public long getActiveCount() {
		return activeCount;
	}
	public void setActiveCount(long activeCount) {
		this.activeCount = activeCount;
	}
	public long getUnactiveCount() {
		return unactiveCount;
	}
	public void setUnactiveCount(long unactiveCount) {
		this.unactiveCount = unactiveCount;
	}
	public double getTotalCpsIncome() {
		return totalCpsIncome;
	}
	public void setTotalCpsIncome(double totalCpsIncome) {
		this.totalCpsIncome = totalCpsIncome;
	}
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		this.month = month;
	}
}
