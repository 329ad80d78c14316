/*
 * Posted by SendMessageThread to redraw the activity's messages on the UI thread.
 */
package com.jaldato.chat.activity;

final class SendMessageRunnable implements Runnable {

	SendMessageRunnable(SendMessageThread thread) {
		this.thread = thread;
	}

	public final void run() {
		this.thread.activity.refreshMessages();
	}

	final SendMessageThread thread;
}
