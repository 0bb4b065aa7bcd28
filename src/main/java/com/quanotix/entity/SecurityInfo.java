/*
 * Holds the user's security state as a plain bean: two on/off flags for the pay password and the
 * secret setting, plus the bound mobile and email.
 */
package com.quanotix.entity;

/**
 * The user's security settings; mobile and email are null when not bound.
 */
public class SecurityInfo {
	private boolean payPasswordStatus;
	/**
	 * Stored as received; no method here derives either flag from the mobile or email fields.
	 */
	private boolean secretStatus;
	private String mobile;
	private String email;

	public boolean isPayPasswordStatus() {
		return payPasswordStatus;
	}
	public void setPayPasswordStatus(boolean payPasswordStatus) {
		this.payPasswordStatus = payPasswordStatus;
	}
	public boolean isSecretStatus() {
		return secretStatus;
	}
	public void setSecretStatus(boolean secretStatus) {
		this.secretStatus = secretStatus;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
}
