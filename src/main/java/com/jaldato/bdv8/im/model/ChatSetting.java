/*
 * Holds two per-chat boolean switches, one for muting message reminders and one for muting
 * broadcasts, each read and written through its own getter and setter; both start as false.
 */
package com.jaldato.bdv8.im.model;

public class ChatSetting {
	
	/**
	 * 是否屏蔽消息提醒
	 */
	private boolean mIsCloseMsgRemind;
	
	/**
	 * 是否屏蔽广播
	 */
	private boolean mIsCloseBroadcast;
	
	public boolean isCloseMsgRemind() {
		return mIsCloseMsgRemind;
	}
	
	public void setIsCloseMsgRemind(boolean isCloseMsgRemind) {
		this.mIsCloseMsgRemind = isCloseMsgRemind;
	}
	
	public boolean isCloseBroadcast() {
		return mIsCloseBroadcast;
	}
	
	public void setIsCloseBroadcast(boolean isCloseBroadcast) {
		this.mIsCloseBroadcast = isCloseBroadcast;
	}
	
}
