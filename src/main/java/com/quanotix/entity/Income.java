package com.quanotix.entity;

/**
 * The user's accumulated income, for the show-off page.
 */
public class Income {
	/**
	 * Kept as a double; no rounding is done here, so any rounding for display is up to the caller.
	 */
	private double sum_income;

	public double getSum_income() {
		return sum_income;
	}
	public void setSum_income(double sum_income) {
		this.sum_income = sum_income;
	}
}
