/*
 * Thread that passes target and content to a call on the connection held by ConnectionManager, so
 * the UI thread is not blocked. This constructor always leaves attachments null. An XMPPException
 * is printed and dropped, so the caller gets no result either way.
 */
package com.jaldato.bdv8.partnergroup;

import com.jaldato.bdv8.im.manager.ConnectionManager;

import org.jivesoftware.smack.XMPPException;

final class PeerMessageSender extends Thread {

	final PeerInfoActivity activity;

	private final String target;
	private final String content;
	private final String[] attachments;

	PeerMessageSender(PeerInfoActivity activity, String target, String content) {
		this.activity = activity;
		this.target = target;
		this.content = content;
		this.attachments = null;
	}

	public final void run() {
		try {
			ConnectionManager manager = ConnectionManager.getInstance(activity.context);
			manager.getConnection().n().a(target, content, attachments);
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}

}
