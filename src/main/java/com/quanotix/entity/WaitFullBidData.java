package com.quanotix.entity;

/**
 * A loan bid still waiting to be filled, as WaitFullBidAdapter reads it; no screen uses that
 * adapter, so nothing fills it. The counts are strings, so a missing one shows as "null".
 */
public class WaitFullBidData {
	private String title;
	/**
	 * Getters only; each returns null until the field is bound by name.
	 */
	private String product_item_count;
	private String user_item_count;
	/**
	 * Text, as in Invest.
	 */
	private String loan_schedule;
	private String image_filename;

	public String getTitle() {
		return title;
	}
	public String getProduct_item_count() {
		return product_item_count;
	}
	public String getUser_item_count() {
		return user_item_count;
	}
	public String getLoan_schedule() {
		return loan_schedule;
	}
	public String getImage_filename() {
		return image_filename;
	}
}
