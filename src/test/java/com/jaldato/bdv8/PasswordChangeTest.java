/*
 * Checks the account editor reached from the partner tab's self-info header. A save with an empty
 * password field must leave the server password unchanged, and a save with a new password must
 * replace it. After logout, the new password must let the agent log in again. Each save is
 * detected by the editor finishing, after which the backend store is checked directly.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldato.app.activity.LoginActivity;
import com.jaldato.app.partnergroup.EditAccountActivity;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PasswordChangeTest {

	/**
	 * An empty password field keeps the password; a new one is saved on the server, and after logging out the
	 * next login needs it.
	 */
	@Test
	public void newPasswordIsNeededAtTheNextLogin() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("profile").toFile());
		backend.store().putUser(backend.store().newUser("13800000014", "pw"));
		Activity main = LoginTest.logIn("13800000014", "pw", false);
		Activity partners = Screens.tab(main, "RadioButton01");
		Screens.click(partners, "ll_selfinfo");
		Activity self = Screens.follow(partners);

		Screens.click(self, "name_row");
		Activity account = Screens.follow(self);
		assertTrue(account instanceof EditAccountActivity);
		assertEquals("13800000014", Screens.text(account, "account_edit"));
		Screens.type(account, "password_edit", "");
		// Clicking cancel_btn submits the form, as the password checks that follow show.
		Screens.click(account, "cancel_btn");
		assertTrue(Screens.until(20000, account::isFinishing));
		// The old password still checks true, so the empty field was not saved as an empty
		// password.
		assertTrue(backend.store().checkPassword("13800000014", "pw"));

		Screens.click(self, "name_row");
		account = Screens.follow(self);
		Screens.type(account, "password_edit", "new-pw");
		Screens.click(account, "cancel_btn");
		assertTrue(Screens.until(20000, account::isFinishing));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(backend.store().checkPassword("13800000014", "new-pw"));
		// The old password is now rejected, so it was replaced rather than kept alongside the new
		// one.
		assertFalse(backend.store().checkPassword("13800000014", "pw"));

		Activity accountTab = Screens.tab(main, "RadioButton04");
		Screens.click(accountTab, "logout_btn");
		assertTrue(Screens.follow(accountTab) instanceof LoginActivity);
		// Waits until the server holds no XMPP session for the account before logging in again.
		assertTrue(Screens.until(20000, () -> backend.xmpp().sessions("13800000014").isEmpty()));
		// The final check is a fresh login with the new password.
		LoginTest.logIn("13800000014", "new-pw", false);
	}
}
