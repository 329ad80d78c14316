/*
 * Checks that logging in copies the phone's contacts that have mobile numbers into the app's
 * contact manager. mobiles flattens the manager's list into text sorted by name; the test polls
 * that text until it matches and then asserts it.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;

import com.jaldato.bdv8.im.manager.ContactManager2;
import com.jaldato.bdv8.im.model.SimpAndroidContact;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PhoneBookTest {

	/**
	 * The first step: after login the IM services run, and the phone-book sync copies the phone's contacts that have a mobile number
	 * (spaces and +86 dropped) into the app; a landline is left out.
	 */
	@Test
	public void loginCopiesThePhonesMobileNumbers() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("phonebook").toFile());
		backend.store().putUser(backend.store().newUser("13800000052", "pw52"));
		LoginTest.logIn("13800000052", "pw52", false);

		ContactManager2 book = ContactManager2.getInstance(RuntimeEnvironment.getApplication());
		// Three contacts with normalised numbers are expected; the landline contact is absent.
		String expected = "{张伟=13911110001, 李娜=13911110002, 王芳=13911110003}";
		// The result of the wait is ignored; if the sync never matches, the assertion below
		// reports the actual text.
		Screens.until(20000, () -> expected.equals(mobiles(book)));
		assertEquals(expected, mobiles(book));
	}

	private static String mobiles(ContactManager2 book) {
		// A TreeMap sorts by name, so the text does not depend on the manager's order; a repeated
		// name keeps only its last mobile.
		Map<String, String> mobiles = new TreeMap<String, String>();
		List<SimpAndroidContact> contacts = book.getContacts();
		// getContacts can return null before the first sync; it is treated as empty, which gives
		// "{}".
		for (SimpAndroidContact c : contacts == null ? new ArrayList<SimpAndroidContact>() : contacts) {
			mobiles.put(c.getName(), c.getMobile());
		}
		return mobiles.toString();
	}
}
