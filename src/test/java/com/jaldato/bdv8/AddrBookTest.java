/*
 * Robolectric test of the partner address book against a local backend whose store is written to
 * disk before the backend starts. partners() builds two users who are already roster partners both
 * ways, plus an offline chat message for the first. addressBook opens the book for the first user.
 * The test then checks the list contents, filtering, remark names, the profile's call and SMS
 * intents, the add-partner search and deletion. menu() picks context-menu items on the first
 * partner row, and the test relies on item 0 for the remark, 2 for delete and 3 for the profile.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jaldato.app.partnergroup.AddrBookActivity;
import com.jaldato.app.partnergroup.ChatActivity;
import com.jaldato.app.partnergroup.PeerInfoActivity;
import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.ContactManager;
import com.jaldato.bdv8.im.model.User;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class AddrBookTest {

	/**
	 * On the address book of a user with one partner: the roster shows with the partner's name, avatar
	 * address and index letter and is searched; a remark name is kept and shown (a blank one is refused); the
	 * profile shows GetUserInfo and hands tel: and sms: to the phone; found again, the partner is offered a chat;
	 * deleting removes the partner on the server and locally, with his messages.
	 */
	@Test
	public void browseRemarkProfileAndDelete() throws Exception {
		Backend backend = partners("13800000031", "13800000032");
		Activity book = FindPartnerTest.addressBook("13800000031");
		// A local contact with the partner's JID is put in ContactManager, so the later findByJid
		// checks and the delete have an entry to act on.
		User local = new User();
		local.setName("13800000032");
		local.setJID("13800000032@127.0.0.1");
		local.setAddingStatus(4);
		ContactManager.getInstance(book);
		ContactManager.addContact(local);

		ListView list = (ListView) Screens.view(book, "new_address_contactlist");
		// The roster loads asynchronously, so the count of header plus partner is polled.
		assertTrue(Screens.until(10000, () -> list.getAdapter().getCount() == 2));
		User partner = (User) list.getAdapter().getItem(1);
		// The nickname comes from the roster row built in partners(): Agent plus the account's
		// characters from index 9, so an account ending in 32 gives Agent 32.
		assertEquals("Agent 32", partner.getNickName());
		assertEquals("/HeadImg/13800000032.jpg", partner.headImgUrl);
		assertEquals("a", partner.getFirstspell());
		// zz matches no partner and leaves only the header row; 138 matches the partner's account
		// and brings both rows back.
		Screens.type(book, "filter_edit", "zz");
		assertEquals(1, list.getAdapter().getCount());
		Screens.type(book, "filter_edit", "138");
		assertEquals(2, list.getAdapter().getCount());

		menu(book, 0);
		AlertDialog remark = ShadowAlertDialog.getLatestAlertDialog();
		EditText name = (EditText) remark.findViewById(Screens.id("alias_et_input"));
		// A name of only whitespace counts as empty and is refused with a toast.
		name.setText(" ");
		remark.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle(0) runs the queued main-thread work, so the toast exists before it is read.
		Screens.idle(0);
		assertEquals("备注名不能为空！", ShadowToast.getTextOfLatestToast());
		name.setText("Wang");
		remark.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(0);
		// The new remark must show in the list and be stored on the local contact.
		assertTrue(Screens.until(10000, () -> "Wang".equals(((User) list.getAdapter().getItem(1)).getNickName())));
		assertEquals("Wang", ContactManager.getInstance(book).findByJid("13800000032@127.0.0.1").getNickName());

		menu(book, 3);
		Activity profile = Screens.follow(book);
		assertTrue(profile instanceof PeerInfoActivity);
		// The profile loads the mobile from the backend, which partners() set to 139 plus the
		// account from its fourth character onward.
		assertTrue(Screens.until(10000, () -> Screens.text(profile, "peer_info_tv_mobile").equals("13900000032")));
		assertEquals("13800000032", Screens.text(profile, "peer_info_tv_name"));
		// The left button dials the mobile directly with ACTION_CALL, and the first item of the
		// right button's dialog opens an sms: VIEW intent.
		Screens.click(profile, "peer_info_btn_left");
		Intent call = shadowOf(profile).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000032", call.getDataString());
		Screens.click(profile, "peer_info_btn_right");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent sms = shadowOf(profile).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("sms:13900000032", sms.getDataString());

		// Searching the partner's mobile from the add screen finds an existing partner, so the
		// profile's button offers a message instead of adding, and it opens ChatActivity addressed
		// to the full JID.
		Screens.click(book, "contacter_new_add_button");
		Activity add = Screens.follow(book);
		Screens.click(add, "contacter_new_address_search_box");
		Activity search = Screens.follow(add);
		Screens.type(search, "addressbook_search_et", "13900000032");
		Screens.click(search, "addressbook_search_btn");
		assertTrue(Screens.until(10000, () -> shadowOf(search).peekNextStartedActivity() != null));
		Activity found = Screens.follow(search);
		assertEquals("发送消息", Screens.text(found, "peer_info_btn_add"));
		Screens.click(found, "peer_info_btn_add");
		Intent chat = shadowOf(found).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("13800000032@127.0.0.1", chat.getStringExtra("to"));

		// The offline message from partners() is the one stored message for this JID, and deleting
		// the partner must remove it.
		assertEquals(1, ChatHistoryManager.countMessages("13800000032@127.0.0.1"));
		menu(book, 2);
		// The first account's roster on the server is polled until it is empty, before the local
		// state is checked.
		assertTrue(Screens.until(10000, () -> backend.xmpp().roster("13800000031").isEmpty()));
		assertNull(ContactManager.getInstance(book).findByJid("13800000032@127.0.0.1"));
		assertEquals(0, ChatHistoryManager.countMessages("13800000032@127.0.0.1"));
		// the book shown again lists no partner (the list reloaded at once may still read the roster of before)
		Activity again = Screens.start(AddrBookActivity.class, new Intent(book, AddrBookActivity.class));
		// Three seconds of idling lets the new book finish loading, and the one row left is the
		// header.
		Screens.idle(3000);
		assertEquals(1, ((ListView) Screens.view(again, "new_address_contactlist")).getAdapter().getCount());
	}

	/** Long-presses the list's first partner (row 1, under the header) and chooses item n of its context menu. */
	static void menu(Activity book, int n) {
		Screens.longItem(book, "new_address_contactlist", 1);
		Screens.menu(book, n);
	}

	/**
	 * A backend whose store already holds the two accounts as partners, subscribed both ways (the second with a
	 * mobile and an avatar address), and a message from the second waiting for the first.
	 */
	static Backend partners(String a, String b) throws Exception {
		File dir = Files.createTempDirectory("partners").toFile();
		Store store = new Store();
		// Each account gets a mobile of 139 plus its characters from index 3, a name of Agent plus
		// its last two, and one roster row that names the other account at Backend.DOMAIN with
		// subscription BOTH.
		for (String account : new String[] { a, b }) {
			Map<String, String> u = store.newUser(account, "pw");
			u.put("mobile", "139" + account.substring(3));
			u.put("name", "Agent " + account.substring(9));
			store.users.put(account, u);
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("owner", account);
			row.put("contact", (account.equals(a) ? b : a) + "@" + Backend.DOMAIN);
			row.put("name", "Agent " + (account.equals(a) ? b : a).substring(9));
			row.put("subscription", "BOTH");
			row.put("ask", "NOT_SET");
			row.put("groups", "");
			store.table("roster").add(row);
		}
		// Only the second account has an avatar address, which the list row is checked against.
		store.users.get(b).put("HeadImgURL", "/HeadImg/" + b + ".jpg");
		// The waiting message is raw XMPP chat XML from the second account's resource x to the
		// first, queued in the store's offline map under the first account.
		store.offline.put(a, new ArrayList<String>(Arrays.asList("<message xmlns=\"jabber:client\" from=\"" + b
				+ "@127.0.0.1/x\" to=\"" + a + "@127.0.0.1\" type=\"chat\"><body>hello</body></message>")));
		// The store is serialised with Gson as store.json in dir before Backend.start reads that
		// directory.
		Files.write(new File(dir, "store.json").toPath(), new Gson().toJson(store).getBytes(StandardCharsets.UTF_8));
		return Backend.start(dir);
	}
}
