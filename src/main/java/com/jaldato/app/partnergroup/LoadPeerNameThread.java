/*
 * Resolves the chat peer's display name off the main thread and posts it to the title through
 * SetTitleRunnable. The peer user is fetched over the XMPP connection only when the activity does
 * not hold one yet, and the result is kept on the activity.
 */
package com.jaldato.app.partnergroup;

import com.jaldato.bdv8.im.manager.FriendListManager;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;

final class LoadPeerNameThread extends Thread {
    final ChatActivity activity;
    LoadPeerNameThread (final ChatActivity listener) {
        activity = listener;
    }
    
    @Override
    public final void run() {
        super.run();
        try {
            if (null == activity.peerUser) {
                XmppConnectionManager xcm = XmppConnectionManager.getInstance(activity.context);
                activity.peerUser = FriendListManager.getUser(activity.peerJid,
                        xcm.loginAndGetConnection());
            }

            // The name falls back from nickname to user name, and it stays empty when no user is
            // found. Any exception is printed, and then no title is posted.
            String name = "";
            if (null != activity.peerUser) {
                name = activity.peerUser.getNickName();
                if (null == name || name.equals("")) {
                    name = activity.peerUser.getName();
                }
            }
            activity.runOnUiThread(new SetTitleRunnable(this,name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
