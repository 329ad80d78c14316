package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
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

/** A4: the login popup's second button looks the SIM's IMSI up on the server and fills in the old account. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountTest {

	@Test
	public void theSimsOldAccountIsFilledIn() throws Exception {
		Store store = Backend.start(Files.createTempDirectory("oldaccount").toFile()).store();
		Map<String, String> u = store.newUser("13800000041", "secret41");
		u.put("imsi", "460001234567041");
		store.putUser(u);

		Activity login = Screens.launch();
		Shadows.shadowOf((TelephonyManager) login.getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId("460001234567041");
		Screens.type(login, "editText_username", "");
		Screens.type(login, "editText_password", "");
		Screens.click(login, "sec_btn");
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(Screens.id("popup_middle_button")).performClick();

		assertTrue(!popup.isShowing());
		assertTrue(Screens.until(20000, () -> Screens.text(login, "editText_username").length() > 0));
		assertEquals("13800000041", Screens.text(login, "editText_username"));
		assertEquals("secret41", Screens.text(login, "editText_password"));
	}
}
