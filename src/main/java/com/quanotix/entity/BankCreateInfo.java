/*
 * Gathers the lookup data a page needs into one bean: bank code names and ids, province ids and
 * names, and a list of cities. Names and ids sit in separate parallel collections, so a reader
 * that pairs them by index relies on whoever fills the bean keeping the same order and length.
 */
package com.quanotix.entity;

import java.util.List;

/**一些流程中页面所需要的信息加入到该bean
 */
public class BankCreateInfo {
	private List<String> bankCodeNames;
	private List<Integer> bankCodeIds;
	private List<Integer> provinceIds;
	private List<CityInBank> citylist;
	/**
	 * Province names are an array while province ids are a List, so the two are indexed separately
	 * and nothing here checks that their sizes match.
	 */
	private String[] provinceNames;
	
	public List<String> getBankCodeNames() {
		return bankCodeNames;
	}

	public void setBankCodeNames(List<String> bankCodeNames) {
		this.bankCodeNames = bankCodeNames;
	}

	public List<Integer> getBankCodeIds() {
		return bankCodeIds;
	}

	public void setBankCodeIds(List<Integer> bankCodeIds) {
		this.bankCodeIds = bankCodeIds;
	}

	public List<Integer> getProvinceIds() {
		return provinceIds;
	}

	public void setProvinceIds(List<Integer> provinceIds) {
		this.provinceIds = provinceIds;
	}

	public List<CityInBank> getCitylist() {
		return citylist;
	}

	public void setCitylist(List<CityInBank> citylist) {
		this.citylist = citylist;
	}

	public String[] getProvinceNames() {
		return provinceNames;
	}

	public void setProvinceNames(String[] provinceNames) {
		this.provinceNames = provinceNames;
	}
	
}
