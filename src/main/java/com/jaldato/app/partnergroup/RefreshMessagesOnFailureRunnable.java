/*
 * Posted to the UI thread after a failed upload; it redisplays the activity's messages list
 * through setMessages.
 */
package com.jaldato.app.partnergroup;

final class RefreshMessagesOnFailureRunnable implements Runnable {
	final UploadFileRunnable task;

	RefreshMessagesOnFailureRunnable(UploadFileRunnable task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.activity.setMessages(task.activity.messages);
	}
}
