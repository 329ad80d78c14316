/*
 * Mutable bean for one phone-book contact as filled in by ContactListMapper. Id, name and mobile
 * are text, and the registration status is an int that stays 0 until set.
 */
package com.jaldato.bdv8.im.model;

/**
 * 手机通讯录联系人，对应表 android_contacter 的一行。
 * status：0 未注册，1 已注册未加好友，2 已是好友
 */
public class SimpAndroidContact {

	private String id;
	private String name;
	private String mobile;
	private int status;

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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
