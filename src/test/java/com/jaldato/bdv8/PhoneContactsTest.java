/*
 * Exercises the app's view of the phone's contacts for one agent, with a second account whose
 * mobile matches one contact. Once the contact manager holds all three contacts, the mobile
 * address book lists them: the registered contact is marked for adding, and the others for
 * inviting. Tapping a row opens the profile or starts an SMS invite. The new-partner list's add
 * button then creates a roster entry on the server. Finally, a rename written straight into
 * Robolectric's contacts database, followed by a change notice, must reach the contact manager.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldato.app.partnergroup.MobileAddrBookActivity;
import com.jaldato.app.partnergroup.NewPeersActivity;
import com.jaldato.app.partnergroup.PeerInfoActivity;
import com.jaldato.bdv8.im.manager.ContactManager2;
import com.jaldato.bdv8.im.model.SimpAndroidContact;

import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PhoneContactsTest {

	/**
	 * The phone's contacts, looked up by mobile on their first showing: the one who uses the app opens his
	 * profile, another is invited by SMS; "add" from the new-partner list asks him on the server; a contact
	 * renamed in the phone's book is renamed in the app by the sync service.
	 */
	@Test
	public void phoneContactsInviteAddAndFollowTheBook() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("contacts").toFile());
		backend.store().putUser(backend.store().newUser("13800000051", "pw"));
		Map<String, String> lina = backend.store().newUser("13800000053", "pw");
		lina.put("mobile", "13911110002");
		// The second account's mobile matches one phone contact, which makes that contact a
		// registered user in the lists.
		backend.store().putUser(lina);
		Activity book = FindPartnerTest.addressBook("13800000051");
		ContactManager2 phone = ContactManager2.getInstance(book);
		// Waits until the contact manager holds the three phone contacts before going on.
		assertTrue(Screens.until(10000, () -> phone.getContacts() != null && phone.getContacts().size() == 3));

		Screens.click(book, "contacter_new_add_button");
		Activity add = Screens.follow(book);
		Screens.click(add, "contacter_new_view_address_add_list");
		Activity contacts = Screens.follow(add);
		assertTrue(contacts instanceof MobileAddrBookActivity);
		ListView list = (ListView) Screens.view(contacts, "lw_mobile_contact");
		// The server lookup runs when the list is first shown, so the rows are read only once the
		// first row's status is 1.
		assertTrue(Screens.until(20000, () -> list.getAdapter().getCount() == 3
				&& ((SimpAndroidContact) list.getAdapter().getItem(0)).getStatus() == 1));
		// Row 0 is the registered contact with the add label; row 1 is an unregistered contact
		// with the invite label.
		assertEquals("李娜 +添加", row(list, 0));
		assertEquals("张伟 邀请", row(list, 1));

		Screens.item(contacts, "lw_mobile_contact", 0);
		Activity profile = Screens.follow(contacts);
		assertTrue(profile instanceof PeerInfoActivity);
		// The profile is addressed to the matching account's JID on the local domain.
		assertEquals("13800000053@127.0.0.1", profile.getIntent().getStringExtra("to"));
		Screens.item(contacts, "lw_mobile_contact", 1);
		Intent invite = shadowOf(contacts).getNextStartedActivity();
		// The invite is an sms: intent to the contact's mobile, with the download link at the end
		// of the body.
		assertEquals("sms:13911110001", invite.getDataString());
		assertTrue(invite.getStringExtra("sms_body").endsWith("http://127.0.0.1:1999/apk/baodianv8.apk"));

		Screens.click(book, "contacter_new_address_row");
		Activity requests = Screens.follow(book);
		assertTrue(requests instanceof NewPeersActivity);
		ListView rows = (ListView) Screens.view(requests, "lw_address_contact");
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("添加", ((TextView) row.findViewById(Screens.id("action_button"))).getText().toString());
		row.findViewById(Screens.id("action_button")).performClick();
		// A server roster entry with subscription none shows the request was sent but not yet
		// answered.
		assertTrue(Screens.until(10000, () -> "none".equals(backend.xmpp().roster("13800000051").get("13800000053"))));

		// The contacts provider's private db field is read by reflection so the data can be
		// changed outside the app.
		SQLiteDatabase data = ReflectionHelpers.getField(book.getContentResolver()
				.acquireContentProviderClient(ContactsContract.AUTHORITY).getLocalContentProvider(), "db");
		// contact_id 3 is the contact whose mobile is looked up below.
		data.execSQL("UPDATE data SET display_name = '王芳芳' WHERE contact_id = 3");
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// A direct write to the table sends no change notice, so one is sent by hand for the
		// contacts URI.
		resolver.notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
		// The lookup goes by mobile, so it still finds the contact after the name has changed.
		assertTrue(Screens.until(20000, () -> "王芳芳".equals(phone.findContactByMobile("13911110003").getName())));
	}

	private static String row(ListView list, int n) {
		// Builds a new row view from the adapter rather than using the one on screen, then joins
		// its name and status with a space.
		View v = list.getAdapter().getView(n, null, list);
		return ((TextView) v.findViewById(Screens.id("rooster_name"))).getText() + " "
				+ ((TextView) v.findViewById(Screens.id("rooster_status"))).getText();
	}
}
