/*
 * Runs a partner search and a friend request between two accounts on a local backend. users seeds
 * the accounts, addressBook logs the first in through the app and waits until the XMPP server
 * reports it available, and peer signs the second in directly with Smack. The app is driven
 * through its add, search and profile screens, while the peer's listener collects what the server
 * delivers. The peer then answers by hand, and the test polls the server-side rosters until each
 * side lists the other as both.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldato.app.partnergroup.AddPeersActivity;
import com.jaldato.app.partnergroup.AddrBookActivity;
import com.jaldato.app.partnergroup.NewPeersActivity;
import com.jaldato.app.partnergroup.PeerInfoActivity;
import com.jaldato.app.partnergroup.SearchPeerActivity;
import com.jaldato.bdv8.im.manager.ContactManager;
import com.jaldato.bdv8.im.manager.NoticeManager;
import com.jaldato.bdv8.im.model.Notice;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FindPartnerTest {

	/**
	 * From the address book's add screen the user searches a partner: an empty search is refused, an unknown
	 * number says so, the second account's mobile opens its profile, and "add" subscribes on the server; the other
	 * side receives the request, accepts it, and the app approves its answer, so both are partners.
	 */
	@Test
	public void findByMobileAndRequest() throws Exception {
		Backend backend = users("find", "13800000021", "13800000022");
		XMPPConnection peer = peer("13800000022");
		List<Packet> got = received(peer);
		Activity book = addressBook("13800000021");

		Screens.click(book, "contacter_new_add_button");
		Activity add = Screens.follow(book);
		assertTrue(add instanceof AddPeersActivity);
		Screens.click(add, "contacter_new_address_search_box");
		Activity search = Screens.follow(add);
		assertTrue(search instanceof SearchPeerActivity);

		Screens.click(search, "addressbook_search_btn");
		assertEquals("帐号/手机号不能为空", ShadowToast.getTextOfLatestToast());
		Screens.type(search, "addressbook_search_et", "13900000099");
		Screens.click(search, "addressbook_search_btn");
		// An unknown number is answered in an alert dialog after a server round trip, so its
		// message is polled for up to 10000.
		assertTrue(Screens.until(10000, () -> "此用户不存在！".equals(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

		Screens.type(search, "addressbook_search_et", "13900000022");
		Screens.click(search, "addressbook_search_btn");
		assertTrue(Screens.until(10000, () -> shadowOf(search).peekNextStartedActivity() != null));
		Activity profile = Screens.follow(search);
		assertTrue(profile instanceof PeerInfoActivity);
		assertEquals("13800000022@127.0.0.1", profile.getIntent().getStringExtra("to"));
		assertTrue(Screens.until(10000, () -> Screens.text(profile, "peer_info_tv_mobile").equals("13900000022")));
		assertEquals("添加到通讯录", Screens.text(profile, "peer_info_btn_add"));
		Screens.click(profile, "peer_info_btn_add");
		// Pressing add finishes the profile at once; the subscribe request reaches the peer only
		// through the server, which is why the received packets are polled.
		assertTrue(profile.isFinishing());

		assertTrue(Screens.until(10000, () -> has(got, Presence.Type.subscribe)));
		// In manual mode the peer has to answer: subscribed grants the app's request, and its own
		// subscribe asks in return. The app approves that, so each roster entry ends up as both.
		Presence yes = new Presence(Presence.Type.subscribed);
		yes.setTo("13800000021@127.0.0.1");
		peer.sendPacket(yes);
		Presence back = new Presence(Presence.Type.subscribe);
		back.setTo("13800000021@127.0.0.1");
		peer.sendPacket(back);
		assertTrue(Screens.until(10000, () -> "both".equals(backend.xmpp().roster("13800000021").get("13800000022"))));
		assertTrue(Screens.until(10000, () -> "both".equals(backend.xmpp().roster("13800000022").get("13800000021"))));
		peer.disconnect();
	}

	/** A fresh backend with the accounts (password "pw", mobile 139 + the account's last 8 digits). */
	static Backend users(String dir, String... accounts) throws Exception {
		// For account 13800000021, substring(3) keeps 00000021, giving mobile 13900000021, and
		// substring(9) keeps 21 for the name.
		Backend backend = Backend.start(Files.createTempDirectory(dir).toFile());
		for (String account : accounts) {
			Map<String, String> u = backend.store().newUser(account, "pw");
			u.put("mobile", "139" + account.substring(3));
			u.put("name", "Agent " + account.substring(9));
			backend.store().putUser(u);
		}
		return backend;
	}

	/** Logs in, starts the services the login asked for, and opens the address book from the partners tab. */
	static Activity addressBook(String account) throws Exception {
		Activity main = LoginTest.logIn(account, "pw", false);
		// The tab and the address book are opened only once the server reports the account
		// available, waiting up to 20000.
		assertTrue(Screens.until(20000, () -> Backend.get().xmpp().isAvailable(account)));
		Activity partners = Screens.tab(main, "RadioButton01");
		Screens.click(partners, "adr_button");
		Activity book = Screens.follow(partners);
		assertTrue(book instanceof AddrBookActivity);
		return book;
	}

	/** The other account, signed in on a phone of its own, whose user answers requests himself. */
	static XMPPConnection peer(String account) throws Exception {
		XMPPConnection c = new XMPPConnection(new ConnectionConfiguration(Backend.HOST, Backend.XMPP_PORT,
				Backend.DOMAIN));
		c.connect();
		// Manual mode keeps Smack from answering subscription requests itself, so the test decides
		// each answer; it is set before login so no request is handled earlier.
		c.getRoster().setSubscriptionMode(Roster.SubscriptionMode.manual);
		c.login(account, "pw", "peer");
		return c;
	}

	static List<Packet> received(XMPPConnection c) {
		// The list is copy-on-write because the listener adds packets on Smack's thread while the
		// test thread streams over it in has.
		List<Packet> got = new CopyOnWriteArrayList<Packet>();
		c.addPacketListener(got::add, p -> p instanceof Presence || p instanceof Message);
		return got;
	}

	static boolean has(List<Packet> got, Presence.Type type) {
		// True once any collected packet is a presence of the given type; messages are collected
		// too but never match.
		return got.stream().anyMatch(p -> p instanceof Presence && ((Presence) p).getType() == type);
	}
}
