/*
 * Checks the login popup's SIM lookup against a backend started on a temporary directory. The
 * first press comes while no stored account carries the SIM's IMSI, and it must leave the typed
 * username alone. The same user map is then stored again with that IMSI, and the second press must
 * fill in both the username and the password. middleButton opens the popup fresh on each press and
 * requires it to close after the click.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.PopupWindow;

import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.backend.Backend;
import standin.backend.Store;

/** The login popup's second button looks the phone's SIM (its IMSI) up on the server and fills in the old account. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountTest {

	@Test
	public void theSimsOldAccountIsFilledIn() throws Exception {
		Store store = Backend.start(Files.createTempDirectory("oldaccount").toFile()).store();
		Map<String, String> u = store.newUser("13800000041", "secret41");
		store.putUser(u);

		Activity login = Screens.launch();
		Screens.type(login, "editText_username", "13800000099");
		Screens.type(login, "editText_password", "");
		// no account knows the phone's SIM: the fields stay as they are
		middleButton(login);
		// The pause gives any answer to the first lookup time to arrive, so an unchanged username
		// below means no match rather than no reply yet.
		Screens.idle(2000);
		assertEquals("13800000099", Screens.text(login, "editText_username"));

		// an account of the old version has the SIM's IMSI in its record
		u.put("imsi", Screens.SUBSCRIBER_ID);
		// putUser is called again with the same map, which now holds the IMSI that the second
		// lookup must find.
		store.putUser(u);
		middleButton(login);
		// Polls for up to 20000 ms until the password field is non-empty, which shows the answer
		// was applied, before both fields are compared.
		assertTrue(Screens.until(20000, () -> Screens.text(login, "editText_password").length() > 0));
		assertEquals("13800000041", Screens.text(login, "editText_username"));
		assertEquals("secret41", Screens.text(login, "editText_password"));
	}

	/** The login popup's second button. */
	private static void middleButton(Activity login) {
		Screens.click(login, "sec_btn");
		// Robolectric's shadow of the application keeps the popup shown last, which is the one
		// sec_btn just opened.
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(Screens.id("popup_middle_button")).performClick();
		// The popup must dismiss itself on the click, so the next press opens a new one.
		assertTrue(!popup.isShowing());
	}
}
