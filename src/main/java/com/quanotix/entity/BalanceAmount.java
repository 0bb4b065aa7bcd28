/*
 * Holds the figures for a current-balance transaction screen: balance amounts, earnings, an
 * auto-status flag, an id and agreement text. It implements Serializable and every field is a
 * primitive or a String, so Java serialization can write the whole object without any extra types.
 */
package com.quanotix.entity;

import java.io.Serializable;

/**
 * 活期余额交易界面对应的实体
 * 
 */
public class BalanceAmount implements Serializable {
	private String uuId;
	/**
	 * Amounts are doubles, so sums carry binary rounding; for example 0.1 + 0.2 gives
	 * 0.30000000000000004, which is why values need formatting before display.
	 */
	private double beforeAmount;
	private int current_auto_status;
	private String current_in_agreement;

	private double balance;
	// 账户余额
	private double current_account_amount;
	// 昨日收益
	private double yeasterday_sum_earnings;
	// 累计收益
	private double current_account_sumearnings;

	public String getUuId() {
		return uuId;
	}

	public void setUuId(String uuId) {
		this.uuId = uuId;
	}

	public double getBeforeAmount() {
		return beforeAmount;
	}

	public void setBeforeAmount(double beforeAmount) {
		this.beforeAmount = beforeAmount;
	}

	/**
	 * Accessors keep the underscore field names, so bean-based mapping exposes properties such as
	 * "current_auto_status" rather than a camel-case form.
	 */
	public int getCurrent_auto_status() {
		return current_auto_status;
	}

	public void setCurrent_auto_status(int current_auto_status) {
		this.current_auto_status = current_auto_status;
	}

	public String getCurrent_in_agreement() {
		return current_in_agreement;
	}

	public void setCurrent_in_agreement(String current_in_agreement) {
		this.current_in_agreement = current_in_agreement;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public double getCurrent_account_amount() {
		return current_account_amount;
	}

	public void setCurrent_account_amount(double current_account_amount) {
		this.current_account_amount = current_account_amount;
	}

	public double getYeasterday_sum_earnings() {
		return yeasterday_sum_earnings;
	}

	public void setYeasterday_sum_earnings(double yeasterday_sum_earnings) {
		this.yeasterday_sum_earnings = yeasterday_sum_earnings;
	}

	public double getCurrent_account_sumearnings() {
		return current_account_sumearnings;
	}

	public void setCurrent_account_sumearnings(
			double current_account_sumearnings) {
		this.current_account_sumearnings = current_account_sumearnings;
	}

}
