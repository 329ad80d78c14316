/*
 * Builds a chat history of a known size and checks it through the chat's settings screens. Eleven
 * partner texts, one sent photo, one partner picture and a final partner text make 14 messages.
 * The history list must show 10, then 14 after a pull, and leave no unread messages. With
 * broadcasts blocked, a broadcast raises no notification but a normal text raises one; after
 * muting, a text raises none. A new settings screen must show both switches checked. Clearing must
 * empty the store and the chat list and leave the recent list at 4 rows. The helpers picture, rows
 * and pull work on the pull-to-refresh ListView.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.jaldato.app.partnergroup.ChatHistoryActivity;
import com.jaldato.app.partnergroup.ChatHistoryWithUserActivity;
import com.jaldato.app.partnergroup.ViewImageActivity;
import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.NoticeManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.backend.Backend;

/**
 * From the chat, its settings: the history with the partner page by page (messages read, an image full
 * screen); blocking broadcasts and muting are kept and obeyed; clearing empties the chat and the recent row.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsTest {

	@Test
	public void historyPagesAndSettingsAreObeyedAndClearingEmptiesTheChat() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("settings").toFile());
		PartnerPhone partner = PartnerPhone.logInWithPartner(backend, "13800000051", "13800000052");
		String me = "13800000051@" + Backend.DOMAIN;
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The partner's picture is 80 wide, twice the 40-wide album photo, so the two can be told
		// apart by width in the history.
		Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		backend.files().put("OfflineFile/13800000052/p1.png", png.toByteArray());
		for (int i = 1; i <= 11; i++) {
			partner.send(me, "m" + i, 0, null, 0);
		}
		Activity chat = ChatTest.openChat(partner.jid);
		ChatTest.sendPhoto(chat);
		assertTrue(Screens.until(5000, () -> Screens.view(chat, "image_view").getWidth() == 40)); // the chat shows it
		// Content type 1 with the stored file's URL as body and p1.png as file name; the client
		// must download it into the partner's attachment folder under that name.
		partner.send(me, " " + backend.files().url("OfflineFile/13800000052/p1.png"), 1, "p1.png", 0);
		Thread.sleep(10); // the history is in the order of the messages' times: his picture, then his last text
		partner.send(me, "m12", 0, null, 0);
		File picture = new File(ChatHistoryManager.getAttachmentPath("13800000052"), "p1.png");
		// The settings open only once the download has the full byte count and all 14 messages are
		// stored.
		assertTrue(Screens.until(15000, () -> picture.length() == png.size()
				&& ChatHistoryManager.countMessages(partner.jid) == 14));
		Screens.click(chat, "backButton");
		Activity settings = Screens.follow(chat);
		assertTrue(settings instanceof ChatHistoryActivity);

		Screens.click(settings, "remindRow");
		Activity history = Screens.follow(settings);
		assertTrue(history instanceof ChatHistoryWithUserActivity);
		ListView page = (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) Screens.view(history,
				"refresh_list")).getRefreshableView();
		// The history opens on a first page of only the last 10 messages.
		assertEquals(10, rows(page));
		Screens.idle(400);
		// the history opens at its end, where the own picture (40 wide) and the partner's (80) show; a tap on the
		// partner's row (its picture larger than the avatar) opens it full screen, and its close control closes it
		assertTrue(Screens.until(5000, () -> picture(page, 40) >= 0 && picture(page, 80) >= 0));
		Screens.item(history, "refresh_list", picture(page, 80));
		Activity full = Screens.follow(history);
		assertTrue(full instanceof ViewImageActivity);
		assertNotNull(((ImageView) Screens.view(full, "bigImageView")).getDrawable());
		Screens.click(full, "bigImagecolse");
		assertTrue(full.isFinishing());
		// a pull that the list did not take (it was not yet back at its top) is pulled again, as a user would
		for (int tries = 0; tries < 3 && rows(page) != 14; tries++) {
			page.scrollListBy(-100000);
			Screens.idle(300);
			pull(Screens.view(history, "refresh_list"));
			Screens.until(5000, () -> rows(page) == 14);
		}
		assertEquals(14, rows(page));
		// Viewing the history marks the partner's messages read.
		assertEquals(0, NoticeManager.getUnreadCount(partner.jid));

		NotificationManager phone = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Screens.click(settings, "broadcastSwitch");
		// Notifications are cleared after each switch, so only those raised by the messages that
		// follow are counted.
		phone.cancelAll();
		// The broadcast is built by hand with immessage.isbroadcast set to 1 and its time given to
		// the millisecond, and the partner's connection sends it.
		Message broadcast = new Message(me, Message.Type.chat);
		broadcast.setBody("to all");
		broadcast.setProperty("immessage.time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS").format(new java.util.Date()));
		broadcast.setProperty("immessage.contenttype", "0");
		broadcast.setProperty("immessage.isbroadcast", "1");
		partner.connection.sendPacket(broadcast);
		// A count of 15 shows the broadcast was stored even though it raised no notification.
		assertTrue(Screens.until(10000, () -> ChatHistoryManager.countMessages(partner.jid) == 15));
		// The short idle gives a notification time to be posted before the test asserts there is
		// none.
		Screens.idle(300);
		assertEquals(0, shadowOf(phone).size());
		partner.send(me, "to you", 0, null, 0);
		assertTrue(Screens.until(10000, () -> shadowOf(phone).size() == 1));

		Screens.click(settings, "remindSwitch");
		phone.cancelAll();
		partner.send(me, "quiet", 0, null, 0);
		// The count of 17 adds the "to you" text and this one.
		assertTrue(Screens.until(10000, () -> ChatHistoryManager.countMessages(partner.jid) == 17));
		Screens.idle(300);
		assertEquals(0, shadowOf(phone).size());

		// A new settings screen reads the stored switches, which proves both were kept and not
		// only toggled in the first screen's views.
		Activity again = Screens.start(ChatHistoryActivity.class, new Intent().putExtra("to", partner.jid));
		assertTrue(((android.widget.CheckBox) Screens.view(again, "remindSwitch")).isChecked());
		assertTrue(((android.widget.CheckBox) Screens.view(again, "broadcastSwitch")).isChecked());

		Screens.click(settings, "clearRow");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(200);
		assertEquals(0, ChatHistoryManager.countMessages(partner.jid));
		assertTrue(Screens.until(5000, () -> rows((ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) Screens
				.view(chat, "refresh_list")).getRefreshableView()) == 0));
		ListView recent = (ListView) Screens.view(partner.tab, "roster_listview");
		assertTrue(Screens.until(5000, () -> recent.getAdapter().getCount() == 4));
	}

	/** The position of the history row that shows a picture of that width, or -1. */
	static int picture(ListView list, int width) {
		for (int i = 0; i < list.getChildCount(); i++) {
			ImageView shown = (ImageView) list.getChildAt(i).findViewById(Screens.id("chatting_image_view"));
			if (shown.isShown() && shown.getWidth() == width && shown.getDrawable().getIntrinsicWidth() == width) {
				return list.getFirstVisiblePosition() + i;
			}
		}
		return -1;
	}

	/** The message rows of a pull-to-refresh list (its header aside). */
	static int rows(ListView list) {
		// For example, 11 adapter items with 1 header give 10 message rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	/** Drags the pull-to-refresh list down and lets go. */
	static void pull(View list) {
		// One gesture at x 100 from y 10 down to 600 in two moves over 300 ms, then a release. All
		// four events share t as their down time.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 100, 600, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 600, 0));
		Screens.idle(0);
	}
}
