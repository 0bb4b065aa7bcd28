/*
 * Holds a user's credit figures, each as a string: limit, score, rating and two credit lines, plus
 * an over-borrow flag.
 */
package com.quanotix.entity;

public class CreditRating {
	private String creditLimit;
	private String creditScore;
	private String lastCreditLine;
	private boolean isOverBorrow;
	private String creditRating;
	private String overCreditLine;
	
	
	public String getCreditRating() {
		return creditRating;
	}
	public void setCreditRating(String creditRating) {
		this.creditRating = creditRating;
	}
	public String getCreditLimit() {
		return creditLimit;
	}
	public void setCreditLimit(String creditLimit) {
		this.creditLimit = creditLimit;
	}
	public String getCreditScore() {
		return creditScore;
	}
	public void setCreditScore(String creditScore) {
		this.creditScore = creditScore;
	}
	public String getLastCreditLine() {
		return lastCreditLine;
	}
	public void setLastCreditLine(String lastCreditLine) {
		this.lastCreditLine = lastCreditLine;
	}
	public String getOverCreditLine() {
		return overCreditLine;
	}
	public void setOverCreditLine(String overCreditLine) {
		this.overCreditLine = overCreditLine;
	}
	/**
	 * The name starts with a capital "I", so JavaBeans introspection, which looks for a lowercase
	 * "is" or "get", does not treat this as the over-borrow getter, although setIsOverBorrow is
	 * found as a setter.
	 */
	public boolean IsOverBorrow() {
		return isOverBorrow;
	}
	public void setIsOverBorrow(boolean isOverBorrow) {
		this.isOverBorrow = isOverBorrow;
	}
}
