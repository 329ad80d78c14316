/*
 * Creates a roster entry for the given account on a background thread, using the message string as
 * the entry name and null for its groups.
 */
package com.jaldato.app.partnergroup;

import com.jaldato.bdv8.im.manager.XmppConnectionManager;

/**
 * 内部类
 * <p>发送请求线程</p>
 * @description
 *
 */
final class SendRequestThread extends Thread
{
	/** 指明外部类匹配的类 */
	final PeerInfoActivity activity;
	
	private final String account;
	private final String message;
	private final String[] attachments;
	
	/**
	 * 指明外部类匹配的类
	 * @param activity 外部类
	 */
	SendRequestThread(PeerInfoActivity activity, String account, String message) {
		this.activity = activity;
		this.account = account;
		this.message = message;
		attachments = null;
	}
	
	/**
	 * 描述：实现发送请求的run方法
	 */
	@Override
	public final void run() {
		// Only XMPPException is caught and logged; any other exception ends the thread.
		try {
			XmppConnectionManager.getInstance(activity.context).loginAndGetConnection()
					.getRoster().createEntry(account, message, attachments);
		} catch (org.jivesoftware.smack.XMPPException e) {
			e.printStackTrace();
		}
	}
}
