package com.quanotix.entity;

/**
 * One day's earnings of the current account. The class name is spelled as its callers use it.
 */
public class TranactionA {
	private double interest;//当日利率 %
	/**
	 * The day's earnings, shown next to that day's rate.
	 */
	private double current_account_earnings;
	/**
	 * Null when the key is absent; callers read getTime() from it.
	 */
	private Time earnings_date;

	public double getInterest() {
		return interest;
	}
	public void setInterest(double interest) {
		this.interest = interest;
	}
	public double getCurrent_account_earnings() {
		return current_account_earnings;
	}
	public void setCurrent_account_earnings(double current_account_earnings) {
		this.current_account_earnings = current_account_earnings;
	}
	public Time getEarnings_date() {
		return earnings_date;
	}
	public void setEarnings_date(Time earnings_date) {
		this.earnings_date = earnings_date;
	}
}
