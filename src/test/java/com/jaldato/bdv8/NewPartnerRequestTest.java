/*
 * Uses FindPartnerTest's helpers to store two users, connect the second one as a plain Smack
 * client that records what it receives, and open the first user's address book. The peer's
 * createEntry sends a subscription request, which the app turns into a notice of type 1 and a row
 * with an accept button. Accepting must set the peer's roster entry to "to" and send the peer a
 * subscribe and a greeting. The peer's subscribed reply then makes the app user's entry "both".
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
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
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class NewPartnerRequestTest {

	/**
	 * The other account asks to be a partner; the request is a notice and a row to accept in "new partners";
	 * accepting subscribes both ways, greets the other side, marks the notice agreed and the row added.
	 */
	@Test
	public void acceptARequest() throws Exception {
		Backend backend = FindPartnerTest.users("accept", "13800000023", "13800000024");
		XMPPConnection peer = FindPartnerTest.peer("13800000024");
		List<Packet> got = FindPartnerTest.received(peer);
		Activity book = FindPartnerTest.addressBook("13800000023");

		// createEntry sends a subscribe from the peer, which the app receives as a friend request;
		// the wait polls until the matching notice exists.
		peer.getRoster().createEntry("13800000023@127.0.0.1", "24", null);
		assertTrue(Screens.until(10000, () -> notice("13800000024@127.0.0.1") != null));
		Screens.click(book, "contacter_new_address_row");
		Activity requests = Screens.follow(book);
		assertTrue(requests instanceof NewPeersActivity);
		ListView list = (ListView) Screens.view(requests, "lw_address_contact");
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("接受", ((TextView) row.findViewById(Screens.id("action_button"))).getText().toString());
		row.findViewById(Screens.id("action_button")).performClick();
		// Roster entries are read per owner: after the accept, the peer's entry for the app user
		// must read "to".
		assertTrue(Screens.until(10000, () -> "to".equals(backend.xmpp().roster("13800000024").get("13800000023"))));
		assertTrue(Screens.until(10000, () -> FindPartnerTest.has(got, Presence.Type.subscribe)));
		assertTrue(Screens.until(10000, () -> got.stream().anyMatch(p -> p instanceof Message
				&& "我们已经成为好友，可以开始对话了！".equals(((Message) p).getBody()))));
		// The peer answers the app's subscribe explicitly, and only after this reply does the app
		// user's entry reach "both".
		Presence yes = new Presence(Presence.Type.subscribed);
		yes.setTo("13800000023@127.0.0.1");
		peer.sendPacket(yes);
		assertTrue(Screens.until(10000, () -> "both".equals(backend.xmpp().roster("13800000023").get("13800000024"))));
		assertEquals(4, ContactManager.getInstance(requests).findByJid("13800000024@127.0.0.1").getAddingStatus());
		Notice notice = notice("13800000024@127.0.0.1");
		assertEquals(0, notice.getStatus().intValue());
		assertEquals("已经同意13800000024的好友申请", notice.getContent());
		// The peer's connection is closed so that it does not outlive the test.
		peer.disconnect();
	}

	/**
	 * Returns the first notice from the given jid whose type is 1, or null when none matches; the
	 * polling wait reads null as not yet arrived.
	 */
	private static Notice notice(String from) {
		for (Notice n : NoticeManager.getInstance(RuntimeEnvironment.getApplication()).getNotices()) {
			if (from.equals(n.getFrom()) && n.getNoticeType() == 1) {
				return n;
			}
		}
		return null;
	}
}
