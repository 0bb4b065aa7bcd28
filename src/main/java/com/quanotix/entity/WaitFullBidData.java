package com.quanotix.entity;

/**
 * A loan bid still waiting to be filled. The counts are strings, so a missing one shows as "null".
 */
public class WaitFullBidData {
	private String title;
	private String product_item_count;
	private String user_item_count;
	private String loan_schedule;
	private String image_filename;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getProduct_item_count() {
		return product_item_count;
	}
	public void setProduct_item_count(String product_item_count) {
		this.product_item_count = product_item_count;
	}
	public String getUser_item_count() {
		return user_item_count;
	}
	public void setUser_item_count(String user_item_count) {
		this.user_item_count = user_item_count;
	}
	public String getLoan_schedule() {
		return loan_schedule;
	}
	public void setLoan_schedule(String loan_schedule) {
		this.loan_schedule = loan_schedule;
	}
	public String getImage_filename() {
		return image_filename;
	}
	public void setImage_filename(String image_filename) {
		this.image_filename = image_filename;
	}
}
