/*
 * Describes one debt claim offered for transfer: its id, title, period, rate, dates, amounts,
 * price, reason, quality flag and a status. Dates mix representations: the purchase, end and
 * repayment dates are Time objects, issue_time is a raw long and rest_time is a day count. Money
 * values are floats, so they keep only about seven significant digits.
 */
package com.quanotix.entity;

public class DebtRight {
	private long id;//债权id
	private String title;//债权title
	private int order;//债权期数
	private float apr;//债权年化收益
	private Time time;//购买时间
	private int join_times;
	private float max_price;
	private long issue_time;//本债权投标时间
	private Time end_time;//该债权结束日期
	private long rest_time;//下次回款时间，天数
	private Time repayment_time;//下次回款日期
	private float debt_amount;//债权总额
	private float transfer_price;//转让价格
	private String transfer_reason;//转让原因
	private boolean is_quality_debt;//判断是否是优质债权
	/**
	 * status is public and has no accessors, so it is set and read as a field rather than through
	 * methods.
	 */
	public int status;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getTransfer_reason() {
		return transfer_reason;
	}
	public void setTransfer_reason(String transfer_reason) {
		this.transfer_reason = transfer_reason;
	}

	/**
	 * The field name already starts with "is_", so the getter becomes isIs_quality_debt and the
	 * bean property is "is_quality_debt".
	 */
	public boolean isIs_quality_debt() {
		return is_quality_debt;
	}
	public void setIs_quality_debt(boolean is_quality_debt) {
		this.is_quality_debt = is_quality_debt;
	}
	public long getRest_time() {
		return rest_time;
	}
	public void setRest_time(long rest_time) {
		this.rest_time = rest_time;
	}
	public float getDebt_amount() {
		return debt_amount;
	}
	public void setDebt_amount(float debt_amount) {
		this.debt_amount = debt_amount;
	}
	public float getTransfer_price() {
		return transfer_price;
	}
	public void setTransfer_price(float transfer_price) {
		this.transfer_price = transfer_price;
	}
	public float getMax_price() {
		return max_price;
	}
	public void setMax_price(float max_price) {
		this.max_price = max_price;
	}
	@Override
	public String toString() {
		// Joins title, transfer price, reason and rest_time with spaces and ends with " xx"; for
		// title "A", price 100.5f, reason "r" and 3 days it returns "A 100.5 r 3 xx".
		return title+" "+transfer_price+" "+transfer_reason+" "+rest_time+" xx";
	}
	public float getApr() {
		return apr;
	}
	public void setApr(float apr) {
		this.apr = apr;
	}
	public long getIssue_time() {
		return issue_time;
	}
	public void setIssue_time(long issue_time) {
		this.issue_time = issue_time;
	}
	public Time getEnd_time() {
		return end_time;
	}
	public void setEnd_time(Time end_time) {
		this.end_time = end_time;
	}
	public Time getTime() {
		return time;
	}
	public void setTime(Time time) {
		this.time = time;
	}
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public Time getRepayment_time() {
		return repayment_time;
	}
	public void setRepayment_time(Time repayment_time) {
		this.repayment_time = repayment_time;
	}
	public int getJoin_times() {
		return join_times;
	}
	public void setJoin_times(int join_times) {
		this.join_times = join_times;
	}
}
