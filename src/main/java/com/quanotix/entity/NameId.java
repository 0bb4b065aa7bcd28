package com.quanotix.entity;

/**
 * One choice of a profile list (province, education, marriage, car, house): a name and its id.
 */
public class NameId {
	private String name;
	private int id;

	/**
	 * Kept beside the two-argument form so an instance can also be built empty and filled by
	 * setters.
	 */
	public NameId() {
	}
	public NameId(String name, int id) {
		this.name = name;
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
}
