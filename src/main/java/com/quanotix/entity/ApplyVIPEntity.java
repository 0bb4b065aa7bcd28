/*
 * Carries four int values for a VIP application: a fee and three time settings, each stored and
 * returned exactly as given and 0 until set.
 */
package com.quanotix.entity;

public class ApplyVIPEntity {
	private int vipFee;
	private int vipTimeType;
	private int vipMinTimeType;
	private int vipMinTimeLength;
	public int getVipFee() {
		return vipFee;
	}
	public void setVipFee(int vipFee) {
		this.vipFee = vipFee;
	}
	public int getVipTimeType() {
		return vipTimeType;
	}
	public void setVipTimeType(int vipTimeType) {
		this.vipTimeType = vipTimeType;
	}
	public int getVipMinTimeType() {
		return vipMinTimeType;
	}
	public void setVipMinTimeType(int vipMinTimeType) {
		this.vipMinTimeType = vipMinTimeType;
	}
	public int getVipMinTimeLength() {
		return vipMinTimeLength;
	}
	public void setVipMinTimeLength(int vipMinTimeLength) {
		this.vipMinTimeLength = vipMinTimeLength;
	}
	
}
