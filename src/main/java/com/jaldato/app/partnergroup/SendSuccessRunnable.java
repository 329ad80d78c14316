/*
 * Runs on the UI thread when MediaSendThread finds the contact available. It refreshes the message
 * list, then hands the file path, message entity, prepared packet and jid to the activity's
 * sendInThread.
 */
package com.jaldato.app.partnergroup;

import com.jaldato.bdv8.im.model.IMMessage;

import org.jivesoftware.smack.packet.Message;

final class SendSuccessRunnable implements Runnable {
	final MediaSendThread sender;
	private final IMMessage message;
	private final String jid;
	private final String filePath;
	private final Message params;

	SendSuccessRunnable(MediaSendThread mediasendthread, String filePath,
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
		sender.activity.sendInThread(filePath, message, params, jid);
	}
}
