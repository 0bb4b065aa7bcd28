package com.quanotix.entity;

/**
 * A loan of the user still under audit. The screen re-sets title, id, counts and the absolute image
 * url after fastjson, and copies the list total into every row.
 */
public class AuditBid {
	private String id;
	private String title;
	private String small_image_filename;
	/**
	 * The counts are held as strings, so parse them before doing arithmetic or comparisons.
	 */
	private String product_item_count;//未提交资料数
	private String user_item_count_false;//未通过资料数
	/**
	 * Has a setter only. The screen writes the same list total into each row.
	 */
	private int totalNum;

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
	public String getSmall_image_filename() {
		return small_image_filename;
	}
	public void setSmall_image_filename(String small_image_filename) {
		this.small_image_filename = small_image_filename;
	}
	public String getProduct_item_count() {
		return product_item_count;
	}
	public void setProduct_item_count(String product_item_count) {
		this.product_item_count = product_item_count;
	}
	public String getUser_item_count_false() {
		return user_item_count_false;
	}
	public void setUser_item_count_false(String user_item_count_false) {
		this.user_item_count_false = user_item_count_false;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
}
