/*
 * Background thread that sends one presence stanza of a given type to a given JID. It first
 * obtains a logged-in connection through the shared connection manager. Nothing is reported back
 * to the activity.
 */
package com.jaldato.app.partnergroup;

import com.jaldato.bdv8.im.manager.XmppConnectionManager;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

final class PeerRequestThread extends Thread {
    final NewPeersActivity activity;
    private final Presence.Type presence;
    private final String jid;

    @Override
    public void run() {
        super.run();
        Presence presence = new Presence(this.presence);
        presence.setTo(this.jid);
        XMPPConnection xmppConnection = XmppConnectionManager.getInstance(
                activity.context).loginAndGetConnection();
        // Sent only when isConnected() returns true; otherwise nothing is sent and no error is raised.
        if (xmppConnection.isConnected()) {
            xmppConnection.sendPacket((Packet) presence);
        }
    }

    /**
     * string is the recipient JID, and presenceType is the stanza type, such as subscribe or
     * subscribed.
     */
    PeerRequestThread(NewPeersActivity newPeersActivity,
            Presence.Type presenceType, String string) {
        this.activity = newPeersActivity;
        this.presence = presenceType;
        this.jid = string;
    }
}
