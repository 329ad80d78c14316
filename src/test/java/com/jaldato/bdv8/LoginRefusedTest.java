/*
 * Stores one user on a fresh Backend, types a wrong password on the login screen and waits up to
 * twenty seconds for the refusal toast. It then checks that no screen was started, that the login
 * screen is not finishing, and that the server holds no session for the account. A second launch
 * shows that the account is kept while the password is cleared.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginRefusedTest {

	/**
	 * Error path: a wrong password is refused by the server. Smack reports a failed SASL login without an
	 * XMPP error code, so LoginTask shows its "login failed" toast; the login screen stays and no session is left.
	 * The next start of the login screen, with "remember password" off, shows the account but no password.
	 */
	@Test
	public void wrongPasswordIsRefused() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("refused").toFile());
		backend.store().putUser(backend.store().newUser("13800000003", "right"));

		Activity login = Screens.launch();
		Screens.type(login, "editText_username", "13800000003");
		Screens.type(login, "editText_password", "wrong");
		Screens.click(login, "loginbutton");

		// The expected text comes from the app's own string resource, so the check follows that
		// resource and not a copied literal.
		String refused = login.getString(R.string.xmpp_fail_error);
		assertTrue(Screens.until(20000, () -> ShadowToast.showedToast(refused)));
		// getNextStartedActivity takes the next started intent; null means the refused login never
		// reached the tab screen.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		assertTrue(backend.xmpp().sessions("13800000003").isEmpty());

		Activity again = Screens.launch();
		assertEquals("13800000003", Screens.text(again, "editText_username"));
		assertEquals("", Screens.text(again, "editText_password"));
	}
}
