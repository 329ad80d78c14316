/*
 * Drives a chat screen against a running backend, with a PartnerPhone on the other side whose
 * received() returns what reached it over XMPP. The one test sends text with a face, gets a reply,
 * and sends a photo, a voice clip and the business card. It then sends a voice clip whose file was
 * deleted, and last a text with the server stopped. Each send is checked at the partner, in the
 * history count kept by ChatHistoryManager, or in a toast. shows, openChat, sendPhoto and
 * visibleViews are package-level; sendPhoto adapts to screens other than ChatActivity.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jaldato.app.partnergroup.ChatActivity;
import com.jaldato.app.partnergroup.SendImageActivity;
import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;

/** Chat with a partner: text with a face, a photo from the album, a voice message, the business card; his messages show; a failed upload; a text sent with the server gone is reported. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	@Test
	public void textPhotoAndVoiceGoToThePartnerAndHisMessageShows() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("chat").toFile());
		PartnerPhone partner = PartnerPhone.logInWithPartner(backend, "13800000021", "13800000022");
		Activity chat = openChat(partner.jid);

		Screens.click(chat, "sendButton");
		Screens.type(chat, "inputEdit", "hello");
		Screens.click(chat, "emojiButton");
		// The faces grid is taken as the first GridView found under the panel, not by an id of its
		// own.
		android.widget.GridView faces = firstGrid(Screens.view(chat, "emojiPanel"));
		// Tapping the first face appends its code to the typed text, giving the body "hellof000"
		// checked below.
		faces.performItemClick(faces.getChildAt(0), 0, 0);
		Screens.click(chat, "sendButton");
		Message text = partner.received();
		assertEquals("hellof000", text.getBody());
		// After a send the input box is empty again.
		assertEquals("", Screens.text(chat, "inputEdit"));

		partner.send("13800000021@" + Backend.DOMAIN, "hi there", 0, null, 0);
		assertTrue(Screens.until(10000, () -> shows(chat, "TextView msg_content: hi there")));

		sendPhoto(chat);
		Message photo = partner.received();
		assertEquals("1", photo.getProperty("immessage.contenttype"));
		String url = photo.getBody().trim();
		// The photo is uploaded before the message goes: the body is its URL under the sender's
		// OfflineFile folder, and the file stored at that path must have content.
		assertTrue(url, url.startsWith(backend.files().url("OfflineFile/13800000021/")));
		assertTrue(backend.files().file(url.substring(url.indexOf("OfflineFile"))).length() > 0);

		File voice = record(chat, true);
		Message said = partner.received();
		assertEquals("2", said.getProperty("immessage.contenttype"));
		assertEquals(voice.getName(), said.getProperty("immessage.filename"));
		// The body is digits, two single quotes, a space, then an http URL ending in .amr.
		assertTrue(said.getBody(), said.getBody().matches("\\d+'' http://.*\\.amr"));

		Screens.click(chat, "emojiCloseButton");
		Screens.click(chat, "shareCardButton");
		// The card button only writes a link ending in the user's UID into the input; nothing is
		// sent.
		assertTrue(Screens.text(chat, "inputEdit").endsWith("/card.aspx?UID=" + backend.user("13800000021").get("UID")));

		assertNull("an empty message was sent", partner.chats.pollResult());
		// Four messages are kept for the partner: text, reply, photo and voice; the card link
		// never went out.
		assertEquals(4, ChatHistoryManager.countMessages(partner.jid));

		// a voice message whose file can't be read (deleted while recording) isn't uploaded: it stays, marked failed
		record(chat, false);
		assertTrue(Screens.until(10000, () -> visibleViews(chat, "chat_item_fail") == 1));
		// nextResult waits up to 1000 ms; null means the partner got nothing.
		assertNull(partner.chats.nextResult(1000));
		// The failed voice message is still stored, making five.
		assertEquals(5, ChatHistoryManager.countMessages(partner.jid));

		// with the server gone, a text that can't go out is reported
		backend.stop();
		// Waits until the client sees its connection closed, so the send below meets a dead link.
		assertTrue(Screens.until(5000, () -> !XmppConnectionManager.getInstance(chat).getConnection().isConnected()));
		// record left the screen in voice mode; this returns to the text input.
		Screens.click(chat, "inputButton");
		Screens.type(chat, "inputEdit", "bye");
		Screens.click(chat, "sendButton");
		assertTrue(Screens.until(10000, () -> "信息发送失败".equals(ShadowToast.getTextOfLatestToast())));
	}

	/** Whether the screen shows the text line (list rows print their texts on one line). */
	static boolean shows(Activity screen, String line) {
		// Joins all texts with " | " so one search covers every row's line.
		return String.join(" | ", Screens.texts(screen)).contains(line);
	}

	static Activity openChat(String to) {
		return Screens.start(ChatActivity.class, new Intent().putExtra("to", to));
	}

	/** More, photo, "from the album", the album answers with a picture, the preview sends it. */
	static void sendPhoto(Activity chat) throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A 40 by 30 PNG in the cache dir is the picture the album hands back.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// ChatActivity needs emojiCloseButton and other screens emojiButton before the photo
		// button is clicked.
		Screens.click(chat, chat instanceof ChatActivity ? "emojiCloseButton" : "emojiButton");
		Screens.click(chat, "photoButton");
		// Item 1 of the photo dialog is the album choice, which starts an ACTION_PICK for a
		// result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult album = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		// The album result carries the file URI; the chat then starts its preview for a result.
		shadowOf(chat).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		ShadowActivity.IntentForResult preview = shadowOf(chat).getNextStartedActivityForResult();
		// The preview is built from the intent the chat started, its button pressed, and its
		// result code and intent handed back to the chat.
		Activity send = Screens.start(SendImageActivity.class, preview.intent);
		Screens.click(send, "btn_left");
		shadowOf(chat).receiveResult(preview.intent, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
	}

	/** Voice mode, hold the record button for over a second; the phone's microphone records into the file, unless it is deleted meanwhile. */
	private static File record(Activity chat, boolean kept) throws Exception {
		Screens.click(chat, "voiceButton");
		View button = Screens.view(chat, "recordButton");
		// Both touch events share this down time; the up event is stamped 1100 ms later.
		long t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// The button's private filePath, read right after the down event, names the file being
		// recorded into.
		File file = new File((String) ReflectionHelpers.getField(button, "filePath"));
		if (!kept) {
			// Removing the file while recording gives the unreadable-file case that ends marked
			// failed.
			Files.delete(file.toPath());
		}
		// The real sleep matches the 1100 ms gap stamped on the events.
		Thread.sleep(1100);
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 1, 1, 0));
		Screens.idle(0);
		return file;
	}

	/**
	 * Depth-first over the view tree; returns the first GridView met, or null if there is none.
	 */
	private static android.widget.GridView firstGrid(View v) {
		if (v instanceof android.widget.GridView) {
			return (android.widget.GridView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				android.widget.GridView g = firstGrid(((android.view.ViewGroup) v).getChildAt(i));
				if (g != null) {
					return g;
				}
			}
		}
		return null;
	}

	/**
	 * Counts views with the id that are shown, meaning the view and all its ancestors are VISIBLE.
	 */
	static int visibleViews(Activity activity, String idName) {
		List<View> found = new java.util.ArrayList<View>();
		collect(activity.getWindow().getDecorView(), Screens.id(idName), found);
		return found.size();
	}

	private static void collect(View v, int id, List<View> out) {
		// An invisible or gone view ends the walk, so nothing under it is counted.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v.getId() == id) {
			out.add(v);
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), id, out);
			}
		}
	}
}
