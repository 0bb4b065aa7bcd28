/*
 * Describes one borrowing product for display: rate, conditions, target group, timing, fees,
 * repayment method and loan period, all as text, plus three flags about the viewing user. No value
 * is parsed or checked, so any number-like field holds whatever string was set. The period is
 * split into day, year and month strings that are set independently, so a caller may fill one,
 * some or none of them.
 */
package com.quanotix.entity;

import java.util.List;

public class BorrowProductDetails {
	private String loanRate;
	private String applyconditons;
	private String suitsCrowd;
	private String tenderTime;
	private String uditTime;
	private String poundage;
	private String repayWay;
	private String periodDay;
	private String periodYear;
	private String periodMonth;
	/**
	 * These three flags describe the viewer's login, profile and email state rather than the
	 * product; the getters use "is" while the setters use "setIs", so bean naming reads "login",
	 * "addBaseInfo" and "emailVerified" but writes "isLogin", "isAddBaseInfo" and
	 * "isEmailVerified".
	 */
	private boolean isLogin;
	private boolean isAddBaseInfo;
	private boolean isEmailVerified;
	private String productFeatures;
	//审核材料
	private List<String> reviewMaterial;
	//可选审核材料
	private List<String> optReviewMaterial;
	//额度范围
	private String limitRange;
	public String getProductFeatures() {
		return productFeatures;
	}
	public void setProductFeatures(String productFeatures) {
		this.productFeatures = productFeatures;
	}
	public String getLimitRange() {
		return limitRange;
	}
	public void setLimitRange(String limitRange) {
		this.limitRange = limitRange;
	}
	/**
	 * The review material lists are held by reference, so the getters return the same list that
	 * was set, or null when none was set.
	 */
	public List<String> getReviewMaterial() {
		return reviewMaterial;
	}
	public void setReviewMaterial(List<String> reviewMaterial) {
		this.reviewMaterial = reviewMaterial;
	}
	public List<String> getOptReviewMaterial() {
		return optReviewMaterial;
	}
	public void setOptReviewMaterial(List<String> optReviewMaterial) {
		this.optReviewMaterial = optReviewMaterial;
	}
	public String getApplyconditons() {
		return applyconditons;
	}
	public void setApplyconditons(String applyconditons) {
		this.applyconditons = applyconditons;
	}
	public String getSuitsCrowd() {
		return suitsCrowd;
	}
	public void setSuitsCrowd(String suitsCrowd) {
		this.suitsCrowd = suitsCrowd;
	}
	public String getLoanRate() {
		return loanRate;
	}
	public void setLoanRate(String loanRate) {
		this.loanRate = loanRate;
	}
	public String getTenderTime() {
		return tenderTime;
	}
	public void setTenderTime(String tenderTime) {
		this.tenderTime = tenderTime;
	}
	public String getUditTime() {
		return uditTime;
	}
	public void setUditTime(String uditTime) {
		this.uditTime = uditTime;
	}
	public String getPoundage() {
		return poundage;
	}
	public void setPoundage(String poundage) {
		this.poundage = poundage;
	}
	public String getPeriodMonth() {
		return periodMonth;
	}
	public void setPeriodMonth(String periodMonth) {
		this.periodMonth = periodMonth;
	}
	public String getRepayWay() {
		return repayWay;
	}
	public void setRepayWay(String repayWay) {
		this.repayWay = repayWay;
	}
	public boolean isLogin() {
		return isLogin;
	}
	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}
	public boolean isAddBaseInfo() {
		return isAddBaseInfo;
	}
	public void setIsAddBaseInfo(boolean isAddBaseInfo) {
		this.isAddBaseInfo = isAddBaseInfo;
	}
	public boolean isEmailVerified() {
		return isEmailVerified;
	}
	public void setIsEmailVerified(boolean isEmailVerified) {
		this.isEmailVerified = isEmailVerified;
	}
	public String getPeriodDay() {
		return periodDay;
	}
	public void setPeriodDay(String periodDay) {
		this.periodDay = periodDay;
	}
	public String getPeriodYear() {
		return periodYear;
	}
	public void setPeriodYear(String periodYear) {
		this.periodYear = periodYear;
	}
}
