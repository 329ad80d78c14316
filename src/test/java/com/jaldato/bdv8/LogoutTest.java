/*
 * Logs a user in with remember off, opens the account tab and taps its logout row. It then checks
 * that the tab finishes and that the next screen is LoginActivity, showing the account but no
 * password. The stored isAutoLogin flag must now be false, and the Backend must drop the session
 * within twenty seconds.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldato.app.activity.LoginActivity;
import com.jaldato.bdv8.im.manager.LoginPreferences;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	/**
	 * The account tab's logout row ends the session and returns to the login screen with auto-login off; as
	 * "remember" was off at login, that screen shows the account without its password.
	 */
	@Test
	public void logoutReturnsToTheLoginScreen() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("logout").toFile());
		backend.store().putUser(backend.store().newUser("13800000004", "pw4"));
		Activity main = LoginTest.logIn("13800000004", "pw4", false);
		// Auto-login is on after a login even with remember off, so the later false value can only
		// come from logout.
		assertTrue(LoginPreferences.getInstance(RuntimeEnvironment.getApplication()).getConfig().isAutoLogin());

		Activity account = Screens.tab(main, "RadioButton04");
		Screens.click(account, "logout_btn");

		assertTrue(account.isFinishing());
		Activity login = Screens.follow(account);
		assertTrue(login instanceof LoginActivity);
		assertEquals("13800000004", Screens.text(login, "editText_username"));
		assertEquals("", Screens.text(login, "editText_password"));
		// The raw preference is read with true as its default, so a missing key fails; only an
		// explicit false passes.
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("bdv8_login_set", 0)
				.getBoolean("isAutoLogin", true));
		assertTrue(Screens.until(20000, () -> backend.xmpp().sessions("13800000004").isEmpty()));
	}
}
