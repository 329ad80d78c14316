/*
 * Looks up the chat peer on a background thread, then shows its name as the screen title through
 * SetTitleRunnable2 on the UI thread.
 */
package com.jaldato.app.partnergroup;

import com.jaldato.bdv8.im.manager.FriendListManager;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.util2.JidUtils;

final class LoadPeerNameThread2 extends Thread {
    final ChatHistoryWithUserActivity activity;

    LoadPeerNameThread2(ChatHistoryWithUserActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        super.run();
        try {
            activity.user = FriendListManager.getUser(activity.peerJid,
                    XmppConnectionManager.getInstance(activity.context).loginAndGetConnection());
            String title;
            // With no user found, the title falls back to the user part of peerJid, and with no
            // name it falls back to the JID; any exception is printed and the title stays
            // unchanged.
            if (activity.user == null) {
                title = JidUtils.getUserName(activity.peerJid);
            } else {
                title = activity.user.getName();
                if (title == null) {
                    title = activity.user.getJID();
                }
            }
            activity.runOnUiThread(new SetTitleRunnable2(this, title));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
