package com.quanotix.entity;

/**
 * The signed-in user, filled from the login reply. The id is empty for a guest, so isLogged is
 * derived from it rather than read from a key.
 */
public class User {
	private String id;
	private String username;
	private String headImg;//头像路径
	private String pwd;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	/**
	 * There is no getter, so this class never hands the password back out.
	 */
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public boolean isLogged() {
		// Both null and empty mean a guest; any non-empty id, even " ", counts as logged in.
		return id != null && id.length() > 0;
	}
}
