package com.quanotix.entity;

/**
 * One bid open for investment, as listed on the home page and the invest tab.
 */
public class Invest {
	/**
	 * InvestFragment passes this id on as borrowId when it opens the bid's details.
	 */
	private String id;
	private String title;
	/**
	 * InvestFragment fills these through JSON.parseArray, so the snake_case setter names must keep
	 * matching the reply keys.
	 */
	private double apr;//年利率 %
	private double amount;//借款金额
	/**
	 * Counted in the unit that period_unit names.
	 */
	private int period;
	private int period_unit;//0 月 1 天 其它 年
	/**
	 * Held as text, so parse it before any arithmetic or comparison.
	 */
	private String loan_schedule;//进度 %
	private String borrow_rank;//信用等级 a、aa ... hr
	private int status;//1-3 借款中 4 还款中 5 已还完

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public double getApr() {
		return apr;
	}
	public void setApr(double apr) {
		this.apr = apr;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public int getPeriod() {
		return period;
	}
	public void setPeriod(int period) {
		this.period = period;
	}
	public int getPeriod_unit() {
		return period_unit;
	}
	public void setPeriod_unit(int period_unit) {
		this.period_unit = period_unit;
	}
	public String getLoan_schedule() {
		return loan_schedule;
	}
	public void setLoan_schedule(String loan_schedule) {
		this.loan_schedule = loan_schedule;
	}
	public String getBorrow_rank() {
		return borrow_rank;
	}
	public void setBorrow_rank(String borrow_rank) {
		this.borrow_rank = borrow_rank;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
