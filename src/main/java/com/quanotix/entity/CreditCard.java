/*
 * Holds one bank card with its id, bank, number and holder name. It writes these to a Parcel and
 * reads them back, so a card can travel between screens inside an Intent.
 */
package com.quanotix.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bank card of the user. Parcelable, so the edit screen can hand a changed card back in its
 * result Intent.
 */
public class CreditCard implements Parcelable {
	private long id;
	private String bankName;//银行名称
	private String account;//卡号
	private String accountName;//开户名

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(bankName);
		dest.writeString(account);
		dest.writeString(accountName);
	}
	public static final Parcelable.Creator<CreditCard> CREATOR = new Parcelable.Creator<CreditCard>() {
		@Override
		public CreditCard createFromParcel(Parcel in) {
			CreditCard card = new CreditCard();
			card.id = in.readLong();
			card.bankName = in.readString();
			card.account = in.readString();
			card.accountName = in.readString();
			return card;
		}
		@Override
		public CreditCard[] newArray(int size) {
			return new CreditCard[size];
		}
	};
}
