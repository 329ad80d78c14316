/*
 * Posted to the UI thread after a successful upload; it redisplays the activity's messages list
 * through setMessages.
 */
package com.jaldato.app.partnergroup;

final class RefreshMessagesRunnable implements Runnable {
	final UploadFileRunnable task;

	RefreshMessagesRunnable(UploadFileRunnable task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.activity.setMessages(task.activity.messages);
	}
}
