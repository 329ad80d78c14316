/*
 * Saves an account, a password and the remember flag through LoginPreferences, then launches the
 * app and checks that the login screen fills both fields and the checkbox from them. saveConfig
 * has to run before Screens.launch so the new screen finds the saved values.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.jaldato.app.activity.LoginActivity;
import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.model.LoginConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

	/** The start: the launcher shows the account and password saved in the login preferences, remember checked. */
	@Test
	public void launcherShowsTheSavedLogin() throws Exception {
		LoginPreferences prefs = LoginPreferences.getInstance(RuntimeEnvironment.getApplication());
		LoginConfig config = prefs.getConfig();
		config.setUsername("13800000001");
		config.setPassword("secret1");
		config.setRemember(true);
		prefs.saveConfig();

		Activity login = Screens.launch();

		assertTrue(login instanceof LoginActivity);
		assertEquals("13800000001", Screens.text(login, "editText_username"));
		assertEquals("secret1", Screens.text(login, "editText_password"));
		assertTrue(((CheckBox) Screens.view(login, "remember_checkbox")).isChecked());
	}
}
