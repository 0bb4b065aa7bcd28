/*
 * Holds a user's basic personal profile as plain fields, together with lists of city and name/id
 * options that can be set alongside it. Every accessor reads or writes one field directly with no
 * validation, so unset ints stay 0 and unset strings and lists stay null. The car-status setter
 * carries a fastjson annotation, so fastjson is the one shown path that binds JSON into this
 * object.
 */
package com.quanotix.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AccountInforamtion {
	//是否已经填写了基本的个人信息
	private boolean isAddBaseInfo;
	//真实姓名
	private String realName;
	private String sex;
	private String idNo;
	/**
	 * Province and city are stored as int codes, not names, and an unset code reads as 0, so it
	 * cannot be told apart from a code of 0 that was actually supplied.
	 */
	private int registedPlacePro;//户籍所在省份
	private int registedPlaceCity;//户籍所在城市
	/**
	 * These status values are int codes with no range check in their setters, so any value,
	 * including a negative one, is stored as given.
	 */
	private int higtestEdu;//最高学历
	private int maritalStatus;//婚姻状况
	private int CarStatus;
	private int housrseStatus;
	private int age;
	private String cellPhone1;
	private String cellPhone2;
	private String email;
	
	/**
	 * The option lists are held by reference: setters keep the caller's list and getters return
	 * that same list, so a change made through either side shows up in this object.
	 */
	private List<City> cityList;
	private List<NameId> provinceList;
	private List<NameId> housesList;
	private List<NameId> educationsList;
	private List<NameId> maritalsList;
	private List<NameId> carList;
	
	
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getIdNo() {
		return idNo;
	}
	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
	public int getRegistedPlacePro() {
		return registedPlacePro;
	}
	public void setRegistedPlacePro(int registedPlacePro) {
		this.registedPlacePro = registedPlacePro;
	}
	public int getRegistedPlaceCity() {
		return registedPlaceCity;
	}
	public void setRegistedPlaceCity(int registedPlaceCity) {
		this.registedPlaceCity = registedPlaceCity;
	}
	public int getHigtestEdu() {
		return higtestEdu;
	}
	public void setHigtestEdu(int higtestEdu) {
		this.higtestEdu = higtestEdu;
	}
	public int getMaritalStatus() {
		return maritalStatus;
	}
	public void setMaritalStatus(int maritalStatus) {
		this.maritalStatus = maritalStatus;
	}
	public int getCarStatus() {
		return CarStatus;
	}
	
	/**
	 * When fastjson deserializes, this binds the JSON key "CarStatus" to this setter, matching the
	 * field's capitalised name; the getter has no annotation, so output naming follows the
	 * getter's own bean name.
	 */
	@JSONField(name = "CarStatus")
	public void setCarStatus(int carStatus) {
		CarStatus = carStatus;
	}
	public int getHousrseStatus() {
		return housrseStatus;
	}
	public void setHousrseStatus(int housrseStatus) {
		this.housrseStatus = housrseStatus;
	}
	public String getCellPhone1() {
		return cellPhone1;
	}
	public void setCellPhone1(String cellPhone1) {
		this.cellPhone1 = cellPhone1;
	}
	public String getCellPhone2() {
		return cellPhone2;
	}
	public void setCellPhone2(String cellPhone2) {
		this.cellPhone2 = cellPhone2;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public List<City> getCityList() {
		return cityList;
	}
	public void setCityList(List<City> cityList) {
		this.cityList = cityList;
	}
	public List<NameId> getProvinceList() {
		return provinceList;
	}
	public void setProvinceList(List<NameId> provinceList) {
		this.provinceList = provinceList;
	}
	public List<NameId> getHousesList() {
		return housesList;
	}
	public void setHousesList(List<NameId> housesList) {
		this.housesList = housesList;
	}
	public List<NameId> getEducationsList() {
		return educationsList;
	}
	public void setEducationsList(List<NameId> educationsList) {
		this.educationsList = educationsList;
	}
	public List<NameId> getMaritalsList() {
		return maritalsList;
	}
	public void setMaritalsList(List<NameId> maritalsList) {
		this.maritalsList = maritalsList;
	}
	public List<NameId> getCarList() {
		return carList;
	}
	public void setCarList(List<NameId> carList) {
		this.carList = carList;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	/**
	 * Under bean naming this getter exposes a property called "addBaseInfo", while
	 * setIsAddBaseInfo maps to "isAddBaseInfo", so reading and writing go through different
	 * property names.
	 */
	public boolean isAddBaseInfo() {
		return isAddBaseInfo;
	}
	public void setIsAddBaseInfo(boolean isAddBaseInfo) {
		this.isAddBaseInfo = isAddBaseInfo;
	}
	/**
	 * Lists every scalar field in declaration order but none of the six option lists, so a logged
	 * instance never shows them; a null string prints as "null".
	 */
	@Override
	public String toString() {
		return "AccountInforamtion [isAddBaseInfo=" + isAddBaseInfo
				+ ", realName=" + realName + ", sex=" + sex + ", idNo=" + idNo
				+ ", registedPlacePro=" + registedPlacePro
				+ ", registedPlaceCity=" + registedPlaceCity
				+ ", higtestEdu=" + higtestEdu + ", maritalStatus="
				+ maritalStatus + ", CarStatus=" + CarStatus
				+ ", housrseStatus=" + housrseStatus + ", age=" + age
				+ ", cellPhone1=" + cellPhone1 + ", cellPhone2=" + cellPhone2
				+ ", email=" + email + "]";
	}
	
}
