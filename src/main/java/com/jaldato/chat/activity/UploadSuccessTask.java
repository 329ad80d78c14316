/*
 * UI-thread task posted after a successful upload that refreshes the chat activity's message list.
 */
package com.jaldato.chat.activity;

final class UploadSuccessTask implements Runnable {
	final FileUploadTask uploadTask;

	UploadSuccessTask(FileUploadTask fileuploadtask) {
		uploadTask = fileuploadtask;
	}

	@Override
	public final void run() {
		uploadTask.activity.refreshMessages();
	}
}
