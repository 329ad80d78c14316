/*
 * UI-thread step posted by SendFileThread when the recipient is null or unavailable: it redraws
 * the activity's message list, then passes the file path, stored IMMessage and outgoing Message to
 * sendFileOffline.
 */
package com.jaldato.bdv8.partnergroup;

import com.jaldato.bdv8.im.model.IMMessage;

import org.jivesoftware.smack.packet.Message;

final class AddMessageAndSendFallbackRunnable implements Runnable {

    AddMessageAndSendFallbackRunnable(SendFileThread sendfilethread, String filePath, IMMessage immessage,
            Message urlmessage, String userJid) {
        thread = sendfilethread;
        this.filePath = filePath;
        this.immessage = immessage;
        this.urlmessage = urlmessage;
        this.userJid = userJid;
    }

    public final void run() {
        // The list is redrawn before sending, so the entry SendFileThread added to messageList is
        // on screen first.
        thread.activity.updateMessageList(thread.activity.messageList);
        thread.activity.sendFileOffline(filePath, immessage, urlmessage, userJid);
    }

    private final String filePath;
    private final IMMessage immessage;
    private final String userJid;
    final SendFileThread thread;
    private final Message urlmessage;
}
