/*
 * Checks the account tab against user data placed in a local backend. Login and the partner tab's
 * refresh must first load a score of 1200. The test then reads the score, remaining days, app
 * version and new-version mark. Finally it edits remainDays on the backend and checks that the
 * next refresh shows the new value in a changed colour.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jaldato.bdv8.im.manager.UserInfoStore;

import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AccountStatusTest {

	/**
	 * The account tab shows the points, remaining days and version from the user's data on the backend, marks
	 * a newer version, and follows the data when the partner tab's refresh brings a change.
	 */
	@Test
	public void theAccountTabShowsAndFollowsTheUsersData() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("status").toFile());
		Map<String, String> user = backend.store().newUser("13800000142", "pw");
		user.put("score", "1200");
		user.put("remainDays", "30");
		backend.store().putUser(user);
		// A published version code of 2 is above the installed one, so the new-version image must
		// be visible.
		backend.store().appVersion.put("version_code", "2");
		Activity main = LoginTest.logIn("13800000142", "pw", false);
		Screens.tab(main, "RadioButton01");
		assertTrue(Screens.until(20000, () -> UserInfoStore.loadUserInfo().score == 1200));

		Activity account = Screens.tab(main, "RadioButton04");
		assertEquals("1200", Screens.text(account, "score_text"));
		assertEquals("30", Screens.text(account, "remain_days_text"));
		assertEquals("1.0", Screens.text(account, "app_version"));
		assertEquals(View.VISIBLE, Screens.view(account, "version_new_imgview").getVisibility());

		user.put("remainDays", "10");
		// The edit is saved to the store before the partner tab is reopened, and reopening the tab
		// triggers the refresh.
		backend.store().save();
		Screens.tab(main, "RadioButton01");
		assertTrue(Screens.until(20000, () -> Screens.text(account, "remain_days_text").equals("10")));
		// Ten remaining days must be drawn in the colour #B22222.
		assertEquals(Color.parseColor("#B22222"), ((TextView) Screens.view(account, "remain_days_text")).getCurrentTextColor());
	}
}
