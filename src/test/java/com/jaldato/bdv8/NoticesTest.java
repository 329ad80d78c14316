/*
 * Sends a normal message and an error message from a second connection logged in as admin to a
 * phone already logged in with one partner. It then checks four things: the count shown on the
 * partner circle's first row, the posted notification, the toast, and the notices screen reached
 * from that row. The screen's rows, their read status and the result handed back to the tab are
 * checked last.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.jaldato.app.activity.MainTablesActivity;
import com.jaldato.app.partnergroup.NewPeersActivity;
import com.jaldato.bdv8.im.manager.NoticeManager;
import com.jaldato.chat.activity.MyNoticeActivity;

import java.nio.file.Files;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

/**
 * The notices and the system-message service: a notice from the admin account and a friend request land in the notices
 * (row 0 of the partner circle, a notification); opening them marks them read; a friend request opens the new
 * partners. An error message shows as a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

	@Test
	public void anAdminNoticeAndAFriendRequestShowInTheNoticesAndAreReadOnOpening() throws Exception {
		// A backend on a new temporary directory gives each run empty accounts and rosters.
		Backend backend = Backend.start(Files.createTempDirectory("notices").toFile());
		PartnerPhone partner = PartnerPhone.logInWithPartner(backend, "13800000041", "13800000042");
		PartnerPhone admin = PartnerPhone.connect("admin", "admin");
		NotificationManager phone = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notice goes to the bare account address, while the error below goes to the address
		// with the /Smack resource.
		Message notice = new Message("13800000041@" + Backend.DOMAIN, Message.Type.normal);
		notice.setSubject("系统通知");
		notice.setBody("今晚系统维护");
		admin.connection.sendPacket(notice);

		Activity tab = partner.tab;
		ListView rows = (ListView) Screens.view(tab, "roster_listview");
		// The test sends no other request, so the count of 2 is taken to mean the admin notice
		// plus the partner's request from the setup.
		assertTrue(Screens.until(10000, () -> "2".equals(Screens.text(tab, "id_7f0902cf"))));
		boolean notified = false;
		// The loop ORs over every posted notification, so their order and any other notifications
		// do not matter.
		for (Notification shown : shadowOf(phone).getAllNotifications()) {
			notified |= "今晚系统维护".equals(shadowOf(shown).getContentText()) && MainTablesActivity.class.getName()
					.equals(shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		}
		assertTrue(notified);
		Message error = new Message("13800000041@" + Backend.DOMAIN + "/Smack", Message.Type.error);
		error.setBody("发送失败");
		admin.connection.sendPacket(error);
		assertTrue(Screens.until(10000, () -> "发送失败".equals(ShadowToast.getTextOfLatestToast())));

		rows.getChildAt(0).findViewById(Screens.id("id_7f0902d0")).performClick();
		// The row must start the notices screen for a result with request code 1. Robolectric only
		// records the intent, so the screen is started by hand with it.
		ShadowActivity.IntentForResult open = shadowOf(tab).getNextStartedActivityForResult();
		assertEquals(1, open.requestCode);
		Activity notices = Screens.start(MyNoticeActivity.class, open.intent);
		assertTrue(ChatTest.shows(notices, "TextView textView2: 今晚系统维护"));
		assertTrue(ChatTest.shows(notices, "TextView textView2: 13800000042请求添加您为好友"));
		// Once the screen is open, every stored notice's status must be 0.
		for (com.jaldato.bdv8.im.model.Notice n : NoticeManager.getInstance(notices).getNotices()) {
			assertEquals(0, n.getStatus().intValue());
		}

		ListView list = (ListView) Screens.view(notices, "my_notice_list");
		// Row order is not fixed, so item 0 counts as the request when its notice type is 1;
		// otherwise row 1 does.
		int request = ((com.jaldato.bdv8.im.model.Notice) list.getAdapter().getItem(0)).getNoticeType() == 1 ? 0 : 1;
		View requestRow = list.getChildAt(request);
		list.performItemClick(requestRow, request, request);
		assertEquals(NewPeersActivity.class.getName(),
				shadowOf(notices).getNextStartedActivity().getComponent().getClassName());

		Screens.click(notices, "tab_button_close");
		// Closing the screen does not feed the tab's result handling, so the cancelled result is
		// delivered to the tab directly. After a short idle, the count on row 0 is hidden.
		shadowOf(tab).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
		Screens.idle(200);
		assertEquals(View.GONE, rows.getChildAt(0).findViewById(Screens.id("id_7f0902cf")).getVisibility());
	}
}
