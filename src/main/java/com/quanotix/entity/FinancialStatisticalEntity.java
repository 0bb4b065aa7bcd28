/*
 * Carries one month's investment statistics, keyed by year and month, as plain getter and setter
 * pairs with no checks or conversions between fields.
 */
package com.quanotix.entity;

/**
 * Investment figures of one month. invest_count and average_invest_month are shown as they are, so
 * they are strings.
 */
public class FinancialStatisticalEntity {
	/**
	 * Nothing here limits month to a range; it holds whatever number is set. Ordering entries
	 * means comparing year first, then month.
	 */
	private int year;
	private int month;
	private String invest_count;
	/**
	 * Doubles hold the amounts, and one never set reads 0.0, while an unset string field reads
	 * null.
	 */
	private double average_loan_amount;
	private String average_invest_month;
	private double average_invest_amount;
	private double invest_amount;
	private double invest_fee_back;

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
	public String getInvest_count() {
		return invest_count;
	}
	public void setInvest_count(String invest_count) {
		this.invest_count = invest_count;
	}
	public double getAverage_loan_amount() {
		return average_loan_amount;
	}
	public void setAverage_loan_amount(double average_loan_amount) {
		this.average_loan_amount = average_loan_amount;
	}
	public String getAverage_invest_month() {
		return average_invest_month;
	}
	public void setAverage_invest_month(String average_invest_month) {
		this.average_invest_month = average_invest_month;
	}
	public double getAverage_invest_amount() {
		return average_invest_amount;
	}
	public void setAverage_invest_amount(double average_invest_amount) {
		this.average_invest_amount = average_invest_amount;
	}
	public double getInvest_amount() {
		return invest_amount;
	}
	public void setInvest_amount(double invest_amount) {
		this.invest_amount = invest_amount;
	}
	public double getInvest_fee_back() {
		return invest_fee_back;
	}
	public void setInvest_fee_back(double invest_fee_back) {
		this.invest_fee_back = invest_fee_back;
	}
}
