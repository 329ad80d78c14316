/*
 * Serializable bean for the latest app version, passed in intent extras such as the upgrade
 * broadcast's "need_upgrade". Except for isNeedUpgrade, every field is private and has a getter
 * and setter with the same underscored name.
 */
package com.jaldato.bdv8.im.model;

import java.io.Serializable;

/**
 * 服务器上的最新版本信息（GetLatestAppVersion 的 LatestAppVersion 记录）
 */
public class AppVersionInfo implements Serializable {

	/**
	 * Fixed at 1, so a copy serialized before a field change can still be read back. Changing this
	 * value makes older serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Public and not transient, so it is serialized with the object; it stays false until someone
	 * sets it.
	 */
	public boolean isNeedUpgrade = false;
	private int version_code;
	private String version_name;
	private String update_content;
	private String app_url_netpath;
	private String app_url_filename;
	/**
	 * Held as an int; this class does not fix its unit.
	 */
	private int app_size;
	private String createtime;

	public int getVersion_code() {
		return version_code;
	}

	public void setVersion_code(int version_code) {
		this.version_code = version_code;
	}

	public String getVersion_name() {
		return version_name;
	}

	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}

	public String getUpdate_content() {
		return update_content;
	}

	public void setUpdate_content(String update_content) {
		this.update_content = update_content;
	}

	public String getApp_url_netpath() {
		return app_url_netpath;
	}

	public void setApp_url_netpath(String app_url_netpath) {
		this.app_url_netpath = app_url_netpath;
	}

	public String getApp_url_filename() {
		return app_url_filename;
	}

	public void setApp_url_filename(String app_url_filename) {
		this.app_url_filename = app_url_filename;
	}

	public int getApp_size() {
		return app_size;
	}

	public void setApp_size(int app_size) {
		this.app_size = app_size;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
