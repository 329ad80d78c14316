/*
 * Runs on the UI thread after SendMessageThread saves a status, handing the activity its own
 * messages list again through setMessages.
 */
package com.jaldato.app.partnergroup;

final class RefreshListRunnable implements Runnable {

    final SendMessageThread owner;
    RefreshListRunnable (final SendMessageThread listener) {
        owner = listener;
    }

    public final void run() {
        owner.activity.setMessages(owner.activity.messages);
    }
}
