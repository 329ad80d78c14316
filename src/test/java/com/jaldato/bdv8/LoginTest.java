/*
 * Logs an existing user in with remember on and checks both ends. The Backend holds one XMPP
 * session that becomes available, and the waiting offline message is drained into
 * ChatHistoryManager. Each bottom radio button opens its tab screen, and a fresh launcher shows
 * the saved login. The other tests share logIn, which needs a started Backend and a stored user
 * and returns the tab screen that the login opens.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;

import com.jaldato.app.activity.MainTablesActivity;
import com.jaldato.app.activity.PartnerGroupActivity;
import com.jaldato.app.activity.SafeguardActivity;
import com.jaldato.bdv8.activity.CustomerActivity;
import com.jaldato.bdv8.activity.InsuranceActivity;
import com.jaldato.bdv8.im.manager.ChatHistoryManager;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * An existing user logs in with "remember" on; the offline message waiting for him is synced into the chat
	 * history, the four tabs open through the bottom buttons, and a new login screen shows the saved login.
	 */
	@Test
	public void logInOpensTheTabsAndRemembers() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("login").toFile());
		backend.store().putUser(backend.store().newUser("13800000002", "pw2"));
		// The stanza is from the admin account, so after the sync the history counts one message
		// under that jid.
		backend.store().addOffline("13800000002", "<message xmlns=\"jabber:client\" from=\"admin@127.0.0.1/x\""
				+ " to=\"13800000002@127.0.0.1\" type=\"chat\"><body>hello</body></message>");

		Activity main = logIn("13800000002", "pw2", true);

		assertEquals(1, backend.xmpp().sessions("13800000002").size());
		// The session exists once logIn returns, but availability is polled for up to twenty
		// seconds before it is asserted.
		assertTrue(Screens.until(20000, () -> backend.xmpp().isAvailable("13800000002")));
		assertTrue(backend.offlineMessages("13800000002").isEmpty());
		assertEquals(1, ChatHistoryManager.countMessages("admin@127.0.0.1"));

		assertTrue(Screens.tab(main, "RadioButton02") instanceof CustomerActivity);
		assertTrue(Screens.tab(main, "RadioButton03") instanceof InsuranceActivity);
		assertTrue(Screens.tab(main, "RadioButton04") instanceof SafeguardActivity);
		Activity partners = Screens.tab(main, "RadioButton01");
		assertTrue(partners instanceof PartnerGroupActivity);
		// The result is unused; the call only requires that the partner tab holds an adr_button
		// view.
		Screens.view(partners, "adr_button");

		Activity again = Screens.launch();
		assertEquals("13800000002", Screens.text(again, "editText_username"));
		assertEquals("pw2", Screens.text(again, "editText_password"));
		assertTrue(((CheckBox) Screens.view(again, "remember_checkbox")).isChecked());
	}

	/** Logs in on the launcher's login screen and returns the tab screen it opens. */
	static Activity logIn(String account, String password, boolean remember) throws Exception {
		Activity login = Screens.launch();
		Screens.type(login, "editText_username", account);
		Screens.type(login, "editText_password", password);
		((CheckBox) Screens.view(login, "remember_checkbox")).setChecked(remember);
		Screens.click(login, "loginbutton");
		// Login finishes asynchronously, so the helper polls until the login screen has started
		// something; peek leaves the intent for Screens.follow to take.
		assertTrue(Screens.until(20000, () -> shadowOf(login).peekNextStartedActivity() != null));
		Activity main = Screens.follow(login);
		assertTrue(main instanceof MainTablesActivity);
		// The login screen must finish itself once the tab screen is open.
		assertTrue(login.isFinishing());
		return main;
	}
}
