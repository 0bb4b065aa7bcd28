/*
 * Holds the account page's money figures as plain doubles, one getter and setter each, with no
 * derived totals.
 */
package com.quanotix.entity;

/**
 * The money figures of the user's account page.
 */
public class UserMoney {
	private double balance;
	private double amount;//总资产
	/**
	 * No relation between amount, balance and frozen_amount is computed or checked here; each
	 * value is set as received.
	 */
	private double frozen_amount;
	private double back_amount;
	private double repay_amount;
	/**
	 * Uses the same key name as the sum_income field of Income.
	 */
	private double sum_income;

	public double getBalance() {
		return balance;
	}
	public void setBalance(double balance) {
		this.balance = balance;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public double getFrozen_amount() {
		return frozen_amount;
	}
	public void setFrozen_amount(double frozen_amount) {
		this.frozen_amount = frozen_amount;
	}
	public double getBack_amount() {
		return back_amount;
	}
	public void setBack_amount(double back_amount) {
		this.back_amount = back_amount;
	}
	public double getRepay_amount() {
		return repay_amount;
	}
	public void setRepay_amount(double repay_amount) {
		this.repay_amount = repay_amount;
	}
	public double getSum_income() {
		return sum_income;
	}
	public void setSum_income(double sum_income) {
		this.sum_income = sum_income;
	}
}
