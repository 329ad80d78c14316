package com.jaldato.app.partnergroup;

import com.jaldato.bdv8.im.manager.XmppConnectionManager;

import org.jivesoftware.smack.aq;
import org.jivesoftware.smack.d.l;
import org.jivesoftware.smack.d.n;
import org.jivesoftware.smack.d.p;

/**
 * Sends a presence packet of the given type to jid from its own thread, so the connection is
 * obtained and used off the UI thread.
 */
final class PeerRequestThread extends Thread {
    final NewPeersActivity activity;
    private final p presence;
    private final String jid;

    @Override
    public void run() {
        super.run();
        n presence = new n(this.presence);
        presence.h(this.jid);
        aq xmppConnection = XmppConnectionManager.getInstance(
                activity.context).loginAndGetConnection();
        // Sent only when g() returns true; otherwise nothing is sent and no error is raised.
        if (xmppConnection.g()) {
            xmppConnection.a((l) presence);
        }
    }

    PeerRequestThread(NewPeersActivity newPeersActivity,
            p presenceType, String string) {
        this.activity = newPeersActivity;
        this.presence = presenceType;
        this.jid = string;
    }
}
