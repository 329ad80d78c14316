/*
 * Holds the account, mobile number and password gathered for registration, each behind a getter
 * and setter that store and return the value unchanged; all three start null.
 */
package com.jaldato.bdv8.im.model;

public class UserForRegist {
	private String mUserAccount;
	private String mMobile;
	private String mPassword;
	
	public String getUserAccount() {
		return mUserAccount;
	}
	public void setUserAccount(String userAccount) {
		this.mUserAccount = userAccount;
	}
	public String getMobile() {
		return mMobile;
	}
	public void setMobile(String mobile) {
		this.mMobile = mobile;
	}
	public String getPassword() {
		return mPassword;
	}
	public void setPassword(String password) {
		this.mPassword = password;
	}
	
}
