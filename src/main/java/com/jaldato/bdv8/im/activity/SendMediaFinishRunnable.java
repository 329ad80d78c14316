/*
 * Runs on the UI thread after SendMediaThread has built a media record. It refreshes the
 * activity's messages first. Then it passes the file path, the record and the g properties to the
 * activity's sendMediaMessage.
 */
package com.jaldato.bdv8.im.activity;

import com.jaldato.bdv8.im.model.IMMessage;

import org.jivesoftware.smack.d.g;

/**
 * 回到主线程更新界面.
 */
final class SendMediaFinishRunnable implements Runnable {
	final SendMediaThread sendThread;
	private final String filePath;
	private final IMMessage message;
	private final g properties;

	SendMediaFinishRunnable(SendMediaThread sendMediaThread, String s,
			IMMessage msg, g messageproperties) {
		sendThread = sendMediaThread;
		filePath = s;
		message = msg;
		properties = messageproperties;
	}

	@Override
	public final void run() {
		this.sendThread.activity.refreshMessages();
		this.sendThread.activity.sendMediaMessage(filePath, message, properties);
	}
}
