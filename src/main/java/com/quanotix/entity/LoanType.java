/*
 * Holds one loan product's id, name and description as strings, with a plain getter and setter for
 * each and no other logic.
 */
package com.quanotix.entity;

/**
 * One loan product of the borrow tab.
 */
public class LoanType {
	private String id;
	private String name;
	private String description;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
