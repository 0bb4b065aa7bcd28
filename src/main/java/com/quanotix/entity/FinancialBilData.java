package com.quanotix.entity;

/**
 * One investment bill of the bill list. sign identifies the bill for the detail screen.
 */
public class FinancialBilData {
	/**
	 * Kept as a string and passed as is to the detail screen.
	 */
	private String sign;
	private String title;
	private double amount;//本期应收金额
	private Time repayment_time;//本期还款日
	/**
	 * This is display text from the reply, so any check against it depends on the exact wording.
	 */
	private String status;//如 未还款、已还款、已逾期

	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public Time getRepayment_time() {
		return repayment_time;
	}
	public void setRepayment_time(Time repayment_time) {
		this.repayment_time = repayment_time;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
