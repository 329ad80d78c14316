/*
 * Runs on the UI thread once SendMediaThread has added its pending record. It redraws the message
 * list first, so the record is visible, then asks the activity to send the file with the prepared
 * record and packet.
 */
package com.jaldato.chat.activity;

import com.jaldato.bdv8.im.model.IMMessage;

final class SendMediaRunnable implements Runnable {

	SendMediaRunnable(SendMediaThread thread, String filePath, IMMessage message, org.jivesoftware.smack.packet.Message packet) {
		this.thread = thread;
		this.filePath = filePath;
		this.message = message;
		this.packet = packet;
	}

	public final void run() {
		this.thread.activity.refreshMessages();
		this.thread.activity.sendMessage(this.filePath, this.message, this.packet);
	}

	final SendMediaThread thread;
	private final String filePath;
	private final IMMessage message;
	private final org.jivesoftware.smack.packet.Message packet;
}
