/*
 * Checks two reports that leave the phone. A partner-tab use is counted locally, sent to the
 * backend's userHabits table with the user's UID, and then cleared locally. A crash handed to ACRA
 * reaches the backend's crash reports under the login name. Each check polls with Screens.until,
 * because both uploads run asynchronously.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.UserInfoStore;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class UsageAndCrashReportTest {

	/**
	 * G: opening the partner tab counts its use, and the counts reach the backend and leave the phone; a crash is
	 * reported through ACRA to the backend under the login name.
	 */
	@Test
	public void usageAndCrashesReachTheBackend() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("usage").toFile());
		backend.store().putUser(backend.store().newUser("13800000151", "pw"));
		Screens.tab(LoginTest.logIn("13800000151", "pw", false), "RadioButton01");
		// The same list object is polled, so the wait depends on the backend filling this list as
		// records arrive.
		List<Map<String, String>> habits = backend.store().table("userHabits");
		assertTrue(Screens.until(20000, () -> !habits.isEmpty()));
		assertEquals("Node_FLMGroup_ClickTimes", habits.get(0).get("menuId"));
		assertEquals(UserInfoStore.loadUserInfo().UID, habits.get(0).get("uid"));
		// After the upload, the local usage counts are emptied, which shows they have left the
		// phone.
		assertTrue(Screens.until(10000,
				() -> DataContainer.getInstance(RuntimeEnvironment.getApplication()).getUserHabits().isEmpty()));

		// handleException reports without throwing, giving a crash whose text the backend report
		// must contain.
		ACRA.getErrorReporter().handleException(new IllegalStateException("crash for the report"));
		assertTrue(Screens.until(20000, () -> !backend.crashReports().isEmpty()));
		assertEquals("13800000151", backend.crashReports().get(0).get("user"));
		assertTrue(backend.crashReports().get(0).get("info").contains("crash for the report"));
	}
}
