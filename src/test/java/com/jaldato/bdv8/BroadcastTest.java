package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaldato.app.partnergroup.BroadcastActivity;
import com.jaldato.app.partnergroup.ChatHistoryActivity;
import com.jaldato.app.partnergroup.ChatHistoryWithUserActivity;
import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;

import java.nio.file.Files;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

/**
 * The partner circle's broadcast button sends one message to every partner, kept in each one's history; a photo goes
 * to each online partner by XMPP file transfer. Its history button's settings open the history of no partner, which
 * closes and is destroyed without an error. A pull on the list ends; a broadcast sent with the server gone is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {

	@Test
	public void oneMessageGoesToEveryPartner() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("broadcast").toFile());
		PartnerPhone first = PartnerPhone.logInWithPartner(backend, "13800000061", "13800000062");
		PartnerPhone second = PartnerPhone.partnerOf(backend, "13800000061", "13800000063");

		Screens.click(first.tab, "broadcast_button");
		Activity broadcast = Screens.follow(first.tab);
		assertTrue(broadcast instanceof BroadcastActivity);
		Screens.click(broadcast, "sendButton");
		Screens.type(broadcast, "inputEdit", "大家好");
		Screens.click(broadcast, "sendButton");

		for (PartnerPhone partner : new PartnerPhone[] { first, second }) {
			Message got = partner.received();
			assertEquals("大家好", got.getBody());
			assertEquals("1", got.getProperty("immessage.isbroadcast"));
			assertTrue(Screens.until(5000, () -> ChatHistoryManager.countMessages(partner.jid) == 1));
			assertEquals(null, partner.chats.pollResult());
		}
		assertTrue(Screens.until(5000, () -> ChatTest.shows(broadcast, "TextView chat_detail_item_message_text: 大家好")));

		// a pull on the list ends, as the broadcasts have no older page to load
		PullToRefreshListView list = (PullToRefreshListView) Screens.view(broadcast, "refresh_list");
		ChatSettingsTest.pull(list);
		ViewGroup header = (ViewGroup) list.h().getChildAt(0);
		assertTrue(((TextView) header.getChildAt(1)).getText().length() > 0);
		assertEquals(View.GONE, header.getVisibility());

		ChatTest.sendPhoto(broadcast);
		for (PartnerPhone partner : new PartnerPhone[] { first, second }) {
			Message photo = partner.received();
			assertEquals("1", photo.getProperty("immessage.contenttype"));
			assertTrue(Screens.until(20000, () -> partner.files.size() == 1 && partner.files.get(0).length() > 0));
		}

		// the history of no partner, from the history button's settings
		Screens.click(broadcast, "backButton");
		Activity settings = Screens.follow(broadcast);
		assertTrue(settings instanceof ChatHistoryActivity);
		Screens.click(settings, "remindRow");
		ActivityController<ChatHistoryWithUserActivity> history = Robolectric.buildActivity(
				ChatHistoryWithUserActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
		Screens.click(history.get(), "closeButton");
		assertTrue(history.get().isFinishing());
		history.pause().stop().destroy();

		// with the server gone, a broadcast that can't go out is reported
		backend.stop();
		assertTrue(Screens.until(5000, () -> !XmppConnectionManager.getInstance(broadcast).getConnection().isConnected()));
		Screens.type(broadcast, "inputEdit", "再见");
		Screens.click(broadcast, "sendButton");
		assertTrue(Screens.until(10000, () -> "信息发送失败".equals(ShadowToast.getTextOfLatestToast())));
	}
}
