/*
 * SendTextThread posts this to the UI thread after every send attempt, success or failure, to call
 * the activity's refreshMessages.
 */
package com.jaldato.bdv8.im.activity;

/**
 * 回到主线程后，更新界面.
 */
final class SendTextFinishRunnable implements Runnable {
	final SendTextThread sendThread;

	SendTextFinishRunnable(SendTextThread sendTextThread) {
		sendThread = sendTextThread;
	}

	@Override
	public final void run() {
		this.sendThread.activity.refreshMessages();
	}
}
