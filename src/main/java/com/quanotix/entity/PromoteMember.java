/*
 * Describes one referred member as a plain bean; the registration date is a Time object holding
 * epoch milliseconds.
 */
package com.quanotix.entity;

/**
 * A member the user referred.
 */
public class PromoteMember {
	private String username;
	private boolean is_active;//是否已激活（已投资）
	private Time time;//注册时间
	private double cps_income;//该会员带来的推广奖励

	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * Named isIs_active because the getter adds is to the field name is_active.
	 */
	public boolean isIs_active() {
		return is_active;
	}
	public void setIs_active(boolean is_active) {
		this.is_active = is_active;
	}
	public Time getTime() {
		return time;
	}
	public void setTime(Time time) {
		this.time = time;
	}
	public double getCps_income() {
		return cps_income;
	}
	public void setCps_income(double cps_income) {
		this.cps_income = cps_income;
	}
}
