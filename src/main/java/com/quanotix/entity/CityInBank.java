package com.quanotix.entity;

/**
 * A city offered when a bank account is opened, with the province it belongs to.
 */
public class CityInBank {
	private int id;
	private int province_id;
	private String name;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getProvince_id() {
		return province_id;
	}
	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
