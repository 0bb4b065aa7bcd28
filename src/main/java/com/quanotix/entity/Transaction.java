package com.quanotix.entity;

/**
 * One transfer into or out of the current account; out-transfers use the same in_ keys.
 */
public class Transaction {
	private int type;//1 单次转入 2 自动转入
	/**
	 * Also holds the amount of an out-transfer, since both directions share the in_ keys.
	 */
	private double in_money;
	private Time in_date;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public double getIn_money() {
		return in_money;
	}
	public void setIn_money(double in_money) {
		this.in_money = in_money;
	}
	public Time getIn_date() {
		return in_date;
	}
	public void setIn_date(Time in_date) {
		this.in_date = in_date;
	}
}
