/*
 * Holds the details of the loan behind a transferred debt as eleven string fields, each with a
 * plain getter and setter and no conversion. Because nothing is parsed here, a missing value stays
 * null and any numeric comparison needs the string parsed first; the mixed naming styles
 * (borrowid, borrowerName, remain_received_amount) are kept as they stand.
 */
package com.quanotix.entity;

/**
 * The loan behind a transferred debt. Every value is a string for display; amounts go through
 * StringManager.parseAmount and expiryDate is a date string.
 */
public class TransferBorrowerDetailsEntity {
	private String borrowid;
	private String borrowerName;
	private String borrowType;
	private String borrowTitle;
	private String bidCapital;
	/**
	 * The rate arrives as text, so any percent formatting is left to the caller.
	 */
	private String annualRate;
	private String interestSum;
	private String receivedAmount;
	/**
	 * The only snake_case field; its getter and setter keep the underscore.
	 */
	private String remain_received_amount;
	/**
	 * A formatted date string, not epoch milliseconds like the Time-based entities.
	 */
	private String expiryDate;
	private String collectCapital;

	public String getBorrowid() {
		return borrowid;
	}
	public void setBorrowid(String borrowid) {
		this.borrowid = borrowid;
	}
	public String getBorrowerName() {
		return borrowerName;
	}
	public void setBorrowerName(String borrowerName) {
		this.borrowerName = borrowerName;
	}
	public String getBorrowType() {
		return borrowType;
	}
	public void setBorrowType(String borrowType) {
		this.borrowType = borrowType;
	}
	public String getBorrowTitle() {
		return borrowTitle;
	}
	public void setBorrowTitle(String borrowTitle) {
		this.borrowTitle = borrowTitle;
	}
	public String getBidCapital() {
		return bidCapital;
	}
	public void setBidCapital(String bidCapital) {
		this.bidCapital = bidCapital;
	}
	public String getAnnualRate() {
		return annualRate;
	}
	public void setAnnualRate(String annualRate) {
		this.annualRate = annualRate;
	}
	public String getInterestSum() {
		return interestSum;
	}
	public void setInterestSum(String interestSum) {
		this.interestSum = interestSum;
	}
	public String getReceivedAmount() {
		return receivedAmount;
	}
	public void setReceivedAmount(String receivedAmount) {
		this.receivedAmount = receivedAmount;
	}
	public String getRemain_received_amount() {
		return remain_received_amount;
	}
	public void setRemain_received_amount(String remain_received_amount) {
		this.remain_received_amount = remain_received_amount;
	}
	public String getExpiryDate() {
		return expiryDate;
	}
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
	public String getCollectCapital() {
		return collectCapital;
	}
	public void setCollectCapital(String collectCapital) {
		this.collectCapital = collectCapital;
	}
}
