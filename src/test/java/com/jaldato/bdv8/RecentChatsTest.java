/*
 * Runs the chat flow against a fresh backend in a temporary folder. A PartnerPhone logs in as the
 * partner and sends messages and a file transfer over XMPP. Each background result is awaited with
 * Screens.until: the voice file on the phone, its removal from the backend, the partner circle's
 * rows, the received photo and the updated notification. The phone's notifications are read
 * through Robolectric's shadow of NotificationManager. The intents they carry are started or
 * inspected directly, without going through the notification shade.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldato.app.partnergroup.ChatActivity;
import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.model.ChartHisBean;

import java.io.File;
import java.nio.file.Files;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;

/**
 * A chat and what the chat service does by itself: a partner's voice message arrives while no chat is open; it is
 * fetched (and deleted on the server), a notification tells of it and opens the chat, and the partner circle shows
 * the partner's row with the last message, time, unread count and avatar, and the partner count; a photo sent by XMPP
 * file transfer is received into the chat folder. After a second partner's message the notification opens his chat.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentChatsTest {

	@Test
	public void aMessageWhileNoChatIsOpenNotifiesAndShowsInTheRecentRows() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("recent").toFile());
		PartnerPhone partner = PartnerPhone.logInWithPartner(backend, "13800000031", "13800000032");
		// The avatar file and the partner's HeadImgURL point at the same path, which the partner's
		// row item is later required to carry.
		backend.files().put("HeadImg/13800000032.jpg", new byte[] { 1 });
		backend.user("13800000032").put("HeadImgURL", "/HeadImg/13800000032.jpg");
		// Seven bytes in all, the six-byte AMR header plus one, so a fetched length of 7 shows the
		// whole file has arrived.
		backend.files().put("OfflineFile/13800000032/v1.amr", new byte[] { '#', '!', 'A', 'M', 'R', '\n', 1 });

		partner.send("13800000031@" + Backend.DOMAIN, "3'' " + backend.files().url("OfflineFile/13800000032/v1.amr"), 2,
				"v1.amr", 3);

		File fetched = new File(ChatHistoryManager.getAttachmentPath("13800000032"), "v1.amr");
		File onServer = backend.files().file("OfflineFile/13800000032/v1.amr");
		// The fetch runs in the background, so it is polled; deletion on the backend comes after
		// it and gets its own wait.
		assertTrue(Screens.until(15000, () -> fetched.length() == 7));
		assertTrue(Screens.until(10000, () -> !onServer.exists()));

		Activity tab = partner.tab;
		ListView rows = (ListView) Screens.view(tab, "roster_listview");
		// The wait needs five rows and the avatar path on item 4, so the row is read only after
		// the avatar has been filled in.
		assertTrue(Screens.until(10000, () -> rows.getAdapter().getCount() == 5
				&& "/HeadImg/13800000032.jpg".equals(((ChartHisBean) rows.getAdapter().getItem(4)).headImgUrl)));
		// Half a second more lets the list lay out its rows; getChildAt returns null for a row
		// that is not laid out.
		Screens.idle(500);
		View row = rows.getChildAt(4);
		// The row's texts are read by the view ids the app gives them: the partner's number, the
		// voice length, a time starting with today's label, and an unread count of 1.
		assertEquals("13800000032", text(row, "id_7f090107"));
		assertEquals("3''", text(row, "id_7f0902d2"));
		assertTrue(text(row, "id_7f0902d1").startsWith("今天 "));
		assertEquals("1", text(row, "id_7f0902cf"));
		assertEquals("伙伴2人，已认证1人", Screens.text(tab, "textView_value"));

		NotificationManager phone = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Item 0 is the notification the app posted for the voice message; its title and tap
		// intent are checked without tapping it.
		Notification notification = shadowOf(phone).getAllNotifications().get(0);
		assertEquals("您有新的消息", shadowOf(notification).getContentTitle());
		Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ChatActivity.class.getName(), tapped.getComponent().getClassName());
		// Starting ChatActivity with the notification's own intent must show the voice message
		// with its length.
		Activity chat = Screens.start(ChatActivity.class, tapped);
		assertTrue(ChatTest.shows(chat, "TextView voice_length: 3''"));

		// a photo an online partner's broadcast sends by XMPP file transfer (to the app's "Smack" resource)
		File photo = File.createTempFile("photo", ".png");
		// Seven bytes again, so a received length of 7 means the transfer completed.
		Files.write(photo.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
		// The announce message goes first and carries the properties the app reads for a file: a
		// millisecond timestamp, content type 1, the file's name and the broadcast flag.
		Message announce = new Message("13800000031@" + Backend.DOMAIN, Message.Type.chat);
		announce.setBody("");
		announce.setProperty("immessage.time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS").format(new java.util.Date()));
		announce.setProperty("immessage.contenttype", "1");
		announce.setProperty("immessage.filename", photo.getName());
		announce.setProperty("immessage.isbroadcast", "1");
		partner.connection.sendPacket(announce);
		// File transfer needs a full JID, hence the resource on the address.
		new FileTransferManager(partner.connection).createOutgoingFileTransfer("13800000031@" + Backend.DOMAIN + "/Smack")
				.sendFile(photo, "send file");
		File received = new File(ChatHistoryManager.getAttachmentPath("13800000032"), photo.getName());
		assertTrue(Screens.until(20000, () -> received.length() == 7));
		// The app's chat record for the file, found by the file's name, must reach status 0 once
		// the file is in.
		assertTrue(Screens.until(10000, () -> ChatHistoryManager.getInstance(tab).findByFileName(photo.getName())
				.getStatus() == 0));

		// Clicking this view of the partner's row must start ChatActivity with the partner's JID
		// in the to extra.
		row.findViewById(Screens.id("id_7f0902d0")).performClick();
		Intent opened = shadowOf(tab).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(partner.jid, opened.getStringExtra("to"));

		// a second partner's message: the notification now opens his chat
		PartnerPhone second = PartnerPhone.partnerOf(backend, "13800000031", "13800000033");
		second.send("13800000031@" + Backend.DOMAIN, "你好", 0, null, 0);
		// Item 0 is expected to change to the second partner's text, and its tap intent then names
		// his JID.
		assertTrue(Screens.until(10000, () -> "你好".equals(shadowOf(shadowOf(phone).getAllNotifications().get(0))
				.getContentText())));
		Intent latest = shadowOf(shadowOf(phone).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(second.jid, latest.getStringExtra("to"));
	}

	/**
	 * Casts the found view to TextView, so an id missing from the row fails with a
	 * NullPointerException and a non-text view fails with a ClassCastException.
	 */
	private static String text(View row, String id) {
		return ((TextView) row.findViewById(Screens.id(id))).getText().toString();
	}
}
