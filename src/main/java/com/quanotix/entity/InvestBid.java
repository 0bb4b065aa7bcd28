/*
 * Carries the figures the bid screen reads before a tender is placed, as a plain bean with one
 * getter and setter per field and no checks or derived values. Amounts and the balance are
 * doubles, the annual rate alone is a float, and the term is split into period and unit.
 */
package com.quanotix.entity;

/**
 * What the bid screen needs to know before a bid: limits, balance, the trade password state, and
 * the terms used to estimate the income.
 */
public class InvestBid {
	private int needAccount;//大于0为按份投标，剩余份数
	private double minTenderedSum;
	private double needAmount;
	private double availableBalance;
	private boolean isDealPassword;
	/**
	 * A second password flag kept apart from isDealPassword; nothing in this class relates the
	 * two.
	 */
	private boolean payPassword;
	private double averageInvestAmount;//每份金额
	private int repayType;
	private float annualRate;
	private int period;
	private int unit;

	public int getNeedAccount() {
		return needAccount;
	}
	public void setNeedAccount(int needAccount) {
		this.needAccount = needAccount;
	}
	public double getMinTenderedSum() {
		return minTenderedSum;
	}
	public void setMinTenderedSum(double minTenderedSum) {
		this.minTenderedSum = minTenderedSum;
	}
	public double getNeedAmount() {
		return needAmount;
	}
	public void setNeedAmount(double needAmount) {
		this.needAmount = needAmount;
	}
	public double getAvailableBalance() {
		return availableBalance;
	}
	public void setAvailableBalance(double availableBalance) {
		this.availableBalance = availableBalance;
	}
	/**
	 * This getter keeps the field's is prefix after get, unlike isPayPassword below, so the two
	 * flags are read through differently shaped names.
	 */
	public boolean getIsDealPassword() {
		return isDealPassword;
	}
	public void setIsDealPassword(boolean isDealPassword) {
		this.isDealPassword = isDealPassword;
	}
	public boolean isPayPassword() {
		return payPassword;
	}
	public void setPayPassword(boolean payPassword) {
		this.payPassword = payPassword;
	}
	public double getAverageInvestAmount() {
		return averageInvestAmount;
	}
	public void setAverageInvestAmount(double averageInvestAmount) {
		this.averageInvestAmount = averageInvestAmount;
	}
	public int getRepayType() {
		return repayType;
	}
	public void setRepayType(int repayType) {
		this.repayType = repayType;
	}
	public float getAnnualRate() {
		return annualRate;
	}
	public void setAnnualRate(float annualRate) {
		this.annualRate = annualRate;
	}
	public int getPeriod() {
		return period;
	}
	public void setPeriod(int period) {
		this.period = period;
	}
	public int getUnit() {
		return unit;
	}
	public void setUnit(int unit) {
		this.unit = unit;
	}
}
