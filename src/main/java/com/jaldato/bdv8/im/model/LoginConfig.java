/*
 * Mutable bean for the XMPP connection settings and the current user's login state. Every field is
 * private with a plain getter and setter, and nothing is checked or derived here. Fields that are
 * never set keep Java defaults: strings are null, the port is 0 and every flag is false, so a
 * config read before it is filled has no host and all options off.
 */
package com.jaldato.bdv8.im.model;

/**
 * 登录配置：XMPP服务器设置与当前用户的登录信息，由LoginPreferences读写
 */
public class LoginConfig {

	/**
	 * Host, port and service name together describe the XMPP server; the port has a real value
	 * only once it is set.
	 */
	private String xmppHost;
	private int xmppPort;
	private String xmppServiceName;
	/**
	 * The field is spelled UID in capitals, so its accessors are getUID and setUID.
	 */
	private String UID;
	private String username;
	/**
	 * The password is stored exactly as given; this class applies no encoding to it.
	 */
	private String password;
	private String mobile;
	/**
	 * The boolean flags are independent, and this class requires no particular combination of
	 * them, such as remember together with autoLogin.
	 */
	private boolean autoLogin;
	private boolean novisible;
	private boolean remember;
	private boolean online;
	private boolean firstStart;
	private boolean hasSyncedSysContacter;
	/**
	 * Stored as text; whoever writes it decides its format.
	 */
	private String lastUploadHabitTime;

	public String getXmppHost() {
		return xmppHost;
	}

	public void setXmppHost(String xmppHost) {
		this.xmppHost = xmppHost;
	}

	public int getXmppPort() {
		return xmppPort;
	}

	public void setXmppPort(int xmppPort) {
		this.xmppPort = xmppPort;
	}

	public String getXmppServiceName() {
		return xmppServiceName;
	}

	public void setXmppServiceName(String xmppServiceName) {
		this.xmppServiceName = xmppServiceName;
	}

	public String getUID() {
		return UID;
	}

	public void setUID(String UID) {
		this.UID = UID;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public boolean isNovisible() {
		return novisible;
	}

	public void setNovisible(boolean novisible) {
		this.novisible = novisible;
	}

	public boolean isRemember() {
		return remember;
	}

	public void setRemember(boolean remember) {
		this.remember = remember;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public boolean isFirstStart() {
		return firstStart;
	}

	public void setFirstStart(boolean firstStart) {
		this.firstStart = firstStart;
	}

	public boolean isHasSyncedSysContacter() {
		return hasSyncedSysContacter;
	}

	public void setHasSyncedSysContacter(boolean hasSyncedSysContacter) {
		this.hasSyncedSysContacter = hasSyncedSysContacter;
	}

	public String getLastUploadHabitTime() {
		return lastUploadHabitTime;
	}

	public void setLastUploadHabitTime(String lastUploadHabitTime) {
		this.lastUploadHabitTime = lastUploadHabitTime;
	}
}
