/*
 * Checks two behaviours of one logged-in XMPP session against Backend's session records. A dropped
 * connection is rebuilt after a connectivity broadcast. A second login of the same account
 * elsewhere then sends the app through the tab host to the login screen with the conflict dialog.
 * Each step polls Backend's view of the account's sessions instead of sleeping.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.jaldato.app.activity.LoginActivity;
import com.jaldato.app.activity.MainTablesActivity;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.chat.activity.ConflictLoginDlg;

import java.nio.file.Files;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;

/**
 * G: after the connection drops, the reconnect service logs in again when the network is back; a second login of the
 * same account elsewhere forces this one out to the login screen with the conflict dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {

	@Test
	public void reconnectsAfterADropAndIsForcedOutByASecondLogin() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("forced").toFile());
		backend.store().putUser(backend.store().newUser("13800000071", "pw"));
		Activity main = LoginTest.logIn("13800000071", "pw", true);
		assertTrue(Screens.until(20000, () -> backend.xmpp().isAvailable("13800000071")));
		Activity tab = Screens.tab(main, "RadioButton01");

		XMPPConnection connection = XmppConnectionManager.getInstance(RuntimeEnvironment.getApplication()).getConnection();
		connection.disconnect();
		// Backend must show no session before the broadcast, so the later availability can only
		// come from a new login.
		assertTrue(Screens.until(10000, () -> backend.xmpp().sessions("13800000071").isEmpty()));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(Screens.until(20000, () -> backend.xmpp().isAvailable("13800000071")));
		// The same connection object is authenticated again, so the reconnect reuses it instead of
		// making a new one.
		assertTrue(connection.isAuthenticated());

		PartnerPhone.connect("13800000071", "pw");

		// The forced logout starts a new activity from the tab screen; until one is queued, follow
		// would have nothing to return.
		assertTrue(Screens.until(20000, () -> shadowOf(tab).peekNextStartedActivity() != null));
		// The chain tab screen, tab host, login screen and conflict dialog is followed one started
		// activity at a time.
		Activity tabs = Screens.follow(tab);
		assertTrue(tabs instanceof MainTablesActivity);
		Activity login = Screens.follow(tabs);
		assertTrue(login instanceof LoginActivity);
		Activity conflict = Screens.follow(login);
		assertTrue(conflict instanceof ConflictLoginDlg);
		assertEquals("登录冲突", Screens.text(conflict, "title_text"));
		assertTrue(Screens.text(conflict, "body_text").contains("由其他设备登录"));
		// The default true makes a missing key fail the check, so the flag must have been written
		// as false.
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("bdv8_login_set", 0)
				.getBoolean("isAutoLogin", true));
		Screens.click(conflict, "button_ok");
		assertTrue(conflict.isFinishing());
		// Only the second client's session remains.
		assertEquals(1, backend.xmpp().sessions("13800000071").size());
	}
}
