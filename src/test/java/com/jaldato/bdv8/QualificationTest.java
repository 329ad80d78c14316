/*
 * Checks the aptitudes screen, reached from the personal centre's company row, against three saves
 * in a row: a qualification number another user already holds, then a malformed ID-card number,
 * then the same entries with the ID-card field cleared. The other user's Q-29 is written straight
 * into the backend store before the agent logs in, so the duplicate check can only find it there.
 * After each refusal the test reads the stored user back to show nothing was written.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.jaldato.app.partnergroup.EditMyAptitudesActivity;
import com.jaldato.app.partnergroup.EditSelfActivity;

import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class QualificationTest {

	/** A qualification number another agent holds is refused, so is a wrong ID-card number; then it is saved. */
	@Test
	public void qualificationNumberOfAnotherAgentIsRefused() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("profile").toFile());
		Map<String, String> other = backend.store().newUser("13800000029", "pw");
		other.put("qualificationCard", "Q-29");
		backend.store().putUser(other);
		EditSelfActivity self = PersonalDetailsTest.openPersonalCentre(backend, "13800000013");

		Screens.click(self, "company_row");
		Activity aptitudes = Screens.follow(self);
		assertTrue(aptitudes instanceof EditMyAptitudesActivity);
		Screens.type(aptitudes, "qualification_card_edit", "Q-29");
		// The save goes through the view named cancel_btn; every attempt below uses that same
		// button.
		Screens.click(aptitudes, "cancel_btn");
		assertTrue(Screens.until(20000, () -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && "此资格证重复，请联系示例公司！".equals(String.valueOf(shadowOf(d).getMessage()));
		}));
		// The stored qualification field is unchanged, so the refused duplicate never reached the
		// backend.
		assertEquals("", backend.user("13800000013").get("qualificationCard"));

		Screens.type(aptitudes, "qualification_card_edit", "Q-13");
		Screens.type(aptitudes, "work_number_edit", "W13");
		Screens.type(aptitudes, "identification_card_edit", "12345");
		Screens.click(aptitudes, "cancel_btn");
		// A five-digit ID-card number is refused on the phone with a toast, and the stored user is
		// again left unchanged.
		assertTrue(Screens.until(20000, () -> "请输入正确的身份证号码".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("", backend.user("13800000013").get("qualificationCard"));

		// With the ID-card field cleared the save goes through, so an empty ID-card number passes
		// the check where 12345 does not.
		Screens.type(aptitudes, "identification_card_edit", "");
		Screens.click(aptitudes, "cancel_btn");
		// The screen finishing marks a successful save; only after that are both fields read back
		// from the backend.
		assertTrue(Screens.until(20000, aptitudes::isFinishing));
		assertEquals("Q-13", backend.user("13800000013").get("qualificationCard"));
		assertEquals("W13", backend.user("13800000013").get("workNumber"));
	}
}
