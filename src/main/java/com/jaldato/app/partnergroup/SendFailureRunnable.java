/*
 * Runs on the UI thread when MediaSendThread finds the contact unknown or unavailable. It
 * refreshes the message list, then passes the file path, message entity, prepared packet and jid
 * to the activity's resendInThread.
 */
package com.jaldato.app.partnergroup;

import com.jaldato.bdv8.im.model.IMMessage;

import org.jivesoftware.smack.packet.Message;

final class SendFailureRunnable implements Runnable {
	final MediaSendThread sender;
	private final IMMessage message;
	private final Message params;
	private final String filePath;
	private final String jid;

	SendFailureRunnable(MediaSendThread mediasendthread, String filePath,
			IMMessage msgEntity, Message params, String jid) {
		this.sender = mediasendthread;
		this.filePath = filePath;
		this.message = msgEntity;
		this.params = params;
		this.jid = jid;
	}

	@Override
	public final void run() {
		sender.activity.setMessages(sender.activity.messages);
		sender.activity.resendInThread(filePath, message, params, jid);
	}
}
