/*
 * Represents one held claim that is still being collected: its product, bid, amounts received and
 * still due, period counts and transfer state. The amounts mix types, with receiving and received
 * amounts as doubles and bid and remaining amounts as strings, so arithmetic across them needs
 * parsing first. The ids mix types too, with the claim and product ids as strings and the transfer
 * id as an int.
 */
package com.quanotix.entity;

public class CollectingBillData {
	private int period;
	private String title;
	private int transfer_status;
	private String bid_amount;
	private double receiving_amount;
	private String id;//持有债权订单编号
	private double has_received_amount;
	private String remain_received_amount;
	private String has_payback_period;
	private String overdue_payback_period;
	private int period_unit;
	private String bid_id;//借贷产品id
	private String name;//产品名称
	private int transfers_id;//转让id
	/**
	 * As a primitive boolean this reads false until it is set, so input that lacks it leaves the
	 * bid marked as not of this kind.
	 */
	private boolean is_sec_bid;//默认为false 若为true则为秒标
	
	/**
	 * Uses the "get" prefix on a boolean, which bean introspection accepts, so this getter and its
	 * setter share the property name "is_sec_bid".
	 */
	public boolean getIs_sec_bid() {
		return is_sec_bid;
	}
	public void setIs_sec_bid(boolean is_sec_bid) {
		this.is_sec_bid = is_sec_bid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getTransfer_status() {
		return transfer_status;
	}
	public void setTransfer_status(int transfer_status) {
		this.transfer_status = transfer_status;
	}
	public String getBid_amount() {
		return bid_amount;
	}
	public void setBid_amount(String bid_amount) {
		this.bid_amount = bid_amount;
	}
	
	public double getReceiving_amount() {
		return receiving_amount;
	}
	public void setReceiving_amount(double receiving_amount) {
		this.receiving_amount = receiving_amount;
	}
	public double getHas_received_amount() {
		return has_received_amount;
	}
	public void setHas_received_amount(double has_received_amount) {
		this.has_received_amount = has_received_amount;
	}
	public String getHas_payback_period() {
		return has_payback_period;
	}
	public void setHas_payback_period(String has_payback_period) {
		this.has_payback_period = has_payback_period;
	}
	public String getOverdue_payback_period() {
		return overdue_payback_period;
	}
	public void setOverdue_payback_period(String overdue_payback_period) {
		this.overdue_payback_period = overdue_payback_period;
	}
	public int getPeriod_unit() {
		return period_unit;
	}
	public void setPeriod_unit(int period_unit) {
		this.period_unit = period_unit;
	}
	public String getBid_id() {
		return bid_id;
	}
	public void setBid_id(String bid_id) {
		this.bid_id = bid_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getPeriod() {
		return period;
	}
	public void setPeriod(int period) {
		this.period = period;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRemain_received_amount() {
		return remain_received_amount;
	}
	public void setRemain_received_amount(String remain_received_amount) {
		this.remain_received_amount = remain_received_amount;
	}
	public int getTransfers_id() {
		return transfers_id;
	}
	public void setTransfers_id(int transfers_id) {
		this.transfers_id = transfers_id;
	}
	
}
