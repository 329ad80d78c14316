/*
 * Checks the personal-details editor. Another account already holds a mobile number, and the agent
 * first tries to save that same number: this must be refused with a toast, the editor must stay
 * open and nothing must be stored. The agent then saves a free number, after which the server
 * record and the local user info must both carry the new details. openPersonalCentre is the shared
 * entry point; it creates the account if needed, logs in and opens the self-info screen.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;

import com.jaldato.app.partnergroup.EditMySelfInfoActivity;
import com.jaldato.app.partnergroup.EditSelfActivity;
import com.jaldato.bdv8.im.manager.UserInfoStore;

import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PersonalDetailsTest {

	/** The details are saved on the server and kept locally; a mobile another agent has is refused. */
	@Test
	public void detailsAreSavedAndATakenMobileIsRefused() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("profile").toFile());
		Map<String, String> other = backend.store().newUser("13800000019", "pw");
		// This is the mobile the agent types first, so the save hits the taken-number case.
		other.put("mobile", "13900000019");
		backend.store().putUser(other);
		EditSelfActivity self = openPersonalCentre(backend, "13800000012");

		Screens.click(self, "position_row");
		Activity details = Screens.follow(self);
		assertTrue(details instanceof EditMySelfInfoActivity);
		Screens.type(details, "name_edit", "张三");
		Screens.type(details, "position_edit", "经理");
		Screens.type(details, "mobile_edit", "13900000019");
		((RadioButton) Screens.view(details, "female_button")).setChecked(true);
		Screens.click(details, "cancel_btn");
		// The refusal comes from the server, so the toast is polled for up to 20000 ms.
		assertTrue(Screens.until(20000, () -> "此手机号已被其他用户占用".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(details.isFinishing());
		// The name is still empty after the refusal, which shows the whole save was dropped, not
		// only the mobile.
		assertEquals("", backend.user("13800000012").get("name"));

		// The fields typed earlier are still in the form, so only the mobile differs in the second
		// save.
		Screens.type(details, "mobile_edit", "13900000012");
		Screens.click(details, "cancel_btn");
		assertTrue(Screens.until(20000, details::isFinishing));
		Map<String, String> saved = backend.user("13800000012");
		assertEquals("张三", saved.get("name"));
		assertEquals("经理", saved.get("position"));
		assertEquals("13900000012", saved.get("mobile"));
		// The female button is stored as gender "0".
		assertEquals("0", saved.get("gender"));
		// The local copy is updated as well as the server record.
		assertEquals("张三", UserInfoStore.loadUserInfo().name);
	}

	/** Logs in (creating the account with password "pw" when it is new) and opens the partner tab's header. */
	static EditSelfActivity openPersonalCentre(Backend backend, String account) throws Exception {
		// An existing account is reused as it is, so its password must be "pw" for the login
		// below.
		if (backend.user(account) == null) {
			backend.store().putUser(backend.store().newUser(account, "pw"));
		}
		Activity main = LoginTest.logIn(account, "pw", false);
		Activity partners = Screens.tab(main, "RadioButton01");
		Screens.click(partners, "ll_selfinfo");
		return (EditSelfActivity) Screens.follow(partners);
	}
}
