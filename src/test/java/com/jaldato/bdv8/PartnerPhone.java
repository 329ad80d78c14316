/*
 * Plays the partner's side of the chat tests as a second Smack XMPP connection. connect logs an
 * account in, trying up to three times, and wraps the connection. partnerOf has the partner
 * request the app's account, waits until the app records the request as a notice, answers it from
 * the app's own connection and adds the partner back. logInWithPartner first logs the app in and
 * keeps its screens. After that, send and received exchange chat messages, and file transfers
 * offered to the partner are accepted into files.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldato.bdv8.im.manager.NoticeManager;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;


import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.FileTransferNegotiator;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;

/**
 * The partner's phone in the chat tests: a second XMPP connection to the stand-in, a partner of the
 * app's account (roster subscription both ways).
 */
final class PartnerPhone {

	final String account;
	final String jid;
	final XMPPConnection connection;
	/**
	 * The collector is created at construction, so every chat message that arrives from then on is
	 * queued for received(); other message types are filtered out.
	 */
	final PacketCollector chats;

	private PartnerPhone(String account, XMPPConnection connection) {
		this.account = account;
		this.jid = account + "@" + Backend.DOMAIN;
		this.connection = connection;
		this.chats = connection.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		// File transfer is enabled on this connection before the manager below is asked to accept
		// offers.
		FileTransferNegotiator.setServiceEnabled(connection, true);
		// files is declared below this constructor, but Java runs field initialisers first, so the
		// list exists when a transfer arrives; being copy-on-write, it can be read while the
		// listener adds to it.
		new FileTransferManager(connection).addFileTransferListener(request -> {
			try {
				// The offered file name becomes the temp file's suffix, so a received voice.amr is
				// saved under a name ending in voice.amr.
				File file = File.createTempFile("received", request.getFileName());
				request.accept().recieveFile(file);
				files.add(file);
			} catch (Exception e) {
				// The listener cannot throw checked exceptions, so a failed receive is rethrown
				// unchecked.
				throw new IllegalStateException(e);
			}
		});
	}

	/** The files the phone accepted by XMPP file transfer. */
	final List<File> files = new CopyOnWriteArrayList<File>();

	/**
	 * Registers both accounts, logs the app in and makes the partner's phone its partner: his
	 * friend request (a notice) is accepted.
	 */
	static PartnerPhone logInWithPartner(Backend backend, String me, String partner) throws Exception {
		// Registers only the app's account, with password "pw"; partnerOf registers the partner's
		// account.
		backend.store().putUser(backend.store().newUser(me, "pw"));
		Activity main = LoginTest.logIn(me, "pw", true);
		// Waits until the backend's XMPP server sees the app online, because the friend request
		// below needs the app's session.
		assertTrue(Screens.until(20000, () -> backend.xmpp().isAvailable(me)));
		PartnerPhone phone = partnerOf(backend, me, partner);
		// main and tab are set only here; a phone made by partnerOf alone leaves both null.
		phone.main = main;
		phone.tab = Screens.tab(main, "RadioButton01");
		assertTrue(Screens.until(10000, () -> !com.jaldato.bdv8.im.manager.UserInfoStore.loadUserInfo().UID.isEmpty()));
		return phone;
	}

	/** A new account whose friend request the logged-in app accepts. */
	static PartnerPhone partnerOf(Backend backend, String me, String partner) throws Exception {
		backend.store().putUser(backend.store().newUser(partner, "pw"));
		PartnerPhone phone = connect(partner, "pw");
		XMPPConnection app = XmppConnectionManager.getInstance(RuntimeEnvironment.getApplication()).getConnection();
		// Counts the notices before the request, so the wait below detects at least one new notice
		// whatever notices were already there.
		int requests = NoticeManager.getInstance(RuntimeEnvironment.getApplication()).getNotices().size();
		// accept_all makes the partner's side approve the app's request back without further
		// action.
		phone.connection.getRoster().setSubscriptionMode(Roster.SubscriptionMode.accept_all);
		// Adding the app's JID to the partner's roster sends the subscription request that the app
		// shows as a notice.
		phone.connection.getRoster().createEntry(me + "@" + Backend.DOMAIN, null, null);
		assertTrue(Screens.until(10000, () -> NoticeManager.getInstance(RuntimeEnvironment.getApplication()).getNotices()
				.size() > requests));
		// The app's connection answers the request directly with a subscribed presence, not
		// through the app's screens.
		Presence ok = new Presence(Presence.Type.subscribed);
		ok.setTo(phone.jid);
		app.sendPacket(ok);
		// Adding the partner to the app's roster sends the reverse request, which accept_all
		// approves, so the subscription holds both ways.
		app.getRoster().createEntry(phone.jid, null, null);
		// The subscription is complete once the app's roster sees the partner's presence as
		// available.
		assertTrue(Screens.until(10000, () -> app.getRoster().getPresence(phone.jid).isAvailable()));
		return phone;
	}

	/** The tab screen and the partner-circle tab, which the app shows first after login. */
	Activity main;
	Activity tab;

	/** Logs a phone in; a login that Smack's stream restart after STARTTLS lost now and then is tried again. */
	static PartnerPhone connect(String account, String password) throws Exception {
		// The loop has no bound of its own; it ends only by returning or by rethrowing the failure
		// of the third attempt.
		for (int attempt = 1;; attempt++) {
			// Each attempt builds a new connection, because a failed one is disconnected.
			XMPPConnection c = new XMPPConnection(new ConnectionConfiguration(Backend.HOST, Backend.XMPP_PORT,
					Backend.DOMAIN));
			try {
				c.connect();
				c.login(account, password);
				return new PartnerPhone(account, c);
			} catch (org.jivesoftware.smack.XMPPException e) {
				// Disconnecting before the retry keeps a half-open connection from staying behind.
				c.disconnect();
				if (attempt == 3) {
					throw e;
				}
			}
		}
	}

	/** Sends a chat message as the app's partners do (time and content type properties). */
	void send(String to, String body, int contentType, String fileName, int seconds) {
		Message m = new Message(to, Message.Type.chat);
		m.setBody(body);
		// The time is local time formatted down to milliseconds.
		m.setProperty("immessage.time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS").format(new java.util.Date()));
		m.setProperty("immessage.contenttype", String.valueOf(contentType));
		// Only media messages pass a file name; the duration is set with it and left out for plain
		// text.
		if (fileName != null) {
			m.setProperty("immessage.filename", fileName);
			// The duration goes as an Integer property, while the other properties are strings.
			m.setProperty("immessage.mediaduration", Integer.valueOf(seconds));
		}
		connection.sendPacket(m);
	}

	/** The next chat message the partner receives, waiting while the app's looper runs. */
	Message received() {
		// A one-element array lets the lambda store the message it polled.
		Message[] got = new Message[1];
		// The result of the wait is not checked, so if nothing arrives within 20000 ms this
		// returns null and the caller must handle it.
		Screens.until(20000, () -> (got[0] = (Message) chats.pollResult()) != null);
		return got[0];
	}
}
