/*
 * UI-thread task posted after a failed upload that refreshes the chat activity's message list.
 */
package com.jaldato.chat.activity;

final class UploadFailureTask implements Runnable {
	final FileUploadTask uploadTask;

	UploadFailureTask(FileUploadTask fileuploadtask) {
		uploadTask = fileuploadtask;
	}

	@Override
	public final void run() {
		uploadTask.activity.refreshMessages();
	}
}
