package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;

import com.jaldato.app.activity.MainTablesActivity;
import com.jaldato.app.activity.PartnerGroupActivity;
import com.jaldato.app.activity.SafeguardActivity;
import com.jaldato.bdv8.activity.CustomerActivity;
import com.jaldato.bdv8.activity.InsuranceActivity;
import com.jaldato.bdv8.im.manager.ChatHistoryManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * A1: an existing user logs in with "remember" on; the offline message waiting for him is synced into the chat
	 * history, the four tabs open through the bottom buttons, and a new login screen shows the saved login.
	 */
	@Test
	public void logInOpensTheTabsAndRemembers() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("login").toFile());
		backend.store().putUser(backend.store().newUser("13800000002", "pw2"));
		backend.store().addOffline("13800000002", "<message xmlns=\"jabber:client\" from=\"admin@127.0.0.1/x\""
				+ " to=\"13800000002@127.0.0.1\" type=\"chat\"><body>hello</body></message>");

		Activity main = logIn("13800000002", "pw2", true);

		assertEquals(1, backend.xmpp().sessions("13800000002").size());
		assertTrue(Screens.until(20000, () -> backend.xmpp().isAvailable("13800000002")));
		assertTrue(backend.offlineMessages("13800000002").isEmpty());
		assertEquals(1, ChatHistoryManager.countMessages("admin@127.0.0.1"));

		assertTrue(tab(main, "RadioButton02") instanceof CustomerActivity);
		assertTrue(tab(main, "RadioButton03") instanceof InsuranceActivity);
		assertTrue(tab(main, "RadioButton04") instanceof SafeguardActivity);
		Activity partners = tab(main, "RadioButton01");
		assertTrue(partners instanceof PartnerGroupActivity);
		Screens.view(partners, "adr_button");

		Activity again = Screens.launch();
		assertEquals("13800000002", Screens.text(again, "editText_username"));
		assertEquals("pw2", Screens.text(again, "editText_password"));
		assertTrue(((CheckBox) Screens.view(again, "remember_checkbox")).isChecked());
	}

	/** Logs in on the launcher's login screen and returns the tab screen it opens. */
	static Activity logIn(String account, String password, boolean remember) throws Exception {
		productDatabase();
		Activity login = Screens.launch();
		Screens.type(login, "editText_username", account);
		Screens.type(login, "editText_password", password);
		((CheckBox) Screens.view(login, "remember_checkbox")).setChecked(remember);
		Screens.click(login, "loginbutton");
		assertTrue(Screens.until(20000, () -> shadowOf(login).peekNextStartedActivity() != null));
		Activity main = Screens.follow(login);
		assertTrue(main instanceof MainTablesActivity);
		assertTrue(login.isFinishing());
		return main;
	}

	/**
	 * Chooses a tab through its bottom button and starts the screen the tab host now shows (Robolectric's tab host
	 * keeps the tabs' intents but starts no activity in them).
	 */
	static Activity tab(Activity main, String button) throws Exception {
		Screens.click(main, button);
		ShadowTabHost tabs = Shadow.extract(((TabActivity) main).getTabHost());
		Intent content = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(tabs.getCurrentTabSpec())).getContentAsIntent();
		return Screens.start(Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content);
	}

	/** The product database the app ships (libipdb.so, not in this tree), reduced to its version table. */
	static void productDatabase() {
		File file = RuntimeEnvironment.getApplication().getDatabasePath("ipdb.db");
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS dataversion (ID INTEGER PRIMARY KEY, DataVersion INTEGER, Title TEXT,"
				+ " Content TEXT, Description TEXT)");
		db.execSQL("INSERT INTO dataversion (DataVersion, Title, Content, Description) VALUES (1, 'Product database 1',"
				+ " '', '')");
		db.close();
	}
}
