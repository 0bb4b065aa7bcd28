package com.quanotix.entity;

/**
 * A city and the province it belongs to. Cities order by id, so a list sorted that way can be
 * searched with Collections.binarySearch.
 */
public class City implements Comparable<City> {
	private int id;
	private String name;
	private int province_id;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getProvince_id() {
		return province_id;
	}
	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}
	@Override
	public int compareTo(City another) {
		// Compares instead of subtracting, because subtraction can overflow. For example,
		// Integer.MIN_VALUE - 1 wraps to Integer.MAX_VALUE and inverts the order.
		return id < another.id ? -1 : (id == another.id ? 0 : 1);
	}
}
