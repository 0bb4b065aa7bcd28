package com.quanotix.entity;

/**
 * One bid of the user's bid records; bid_id opens the bid's detail.
 */
public class BidRecordsData {
	private String bid_id;
	private String title;
	/**
	 * RecordBidAdapter shows this through StringManager.parseAmount after a yuan sign.
	 */
	private double invest_amount;//投资金额
	/**
	 * Must be set, since RecordBidAdapter reads it for every row.
	 */
	private Time time;//投标时间

	public String getBid_id() {
		return bid_id;
	}
	public void setBid_id(String bid_id) {
		this.bid_id = bid_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public double getInvest_amount() {
		return invest_amount;
	}
	public void setInvest_amount(double invest_amount) {
		this.invest_amount = invest_amount;
	}
	public Time getTime() {
		return time;
	}
	public void setTime(Time time) {
		this.time = time;
	}
}
