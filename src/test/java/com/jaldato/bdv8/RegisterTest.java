/*
 * Drives registration from the launcher's login screen against a fresh backend for each test.
 * openRegister clicks the login screen's register button, takes the for-result request it made and
 * starts RegisterActivity with that intent; register fills the three fields and submits. In the
 * success case the register screen's result is handed back to the login screen by hand, because
 * the two screens were started separately. The test then checks that the login screen moves on to
 * the main tabs. The refusal cases check that the backend holds no new or changed user.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jaldato.app.activity.MainTablesActivity;
import com.jaldato.app.activity.RegisterActivity;

import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

/** Register an account from the login screen, and the register screen's refusals. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/**
	 * Replaced before every test in a new temporary folder, so accounts made in one test are
	 * absent from the next.
	 */
	private Backend backend;

	/** Started in the test's sandbox (one per JVM; from @BeforeClass its STARTTLS stalls). */
	@Before
	public void startBackend() throws Exception {
		backend = Backend.start(Files.createTempDirectory("register").toFile());
	}

	/** Login -> register button -> the register screen the login screen asked for (request 1). */
	private static Activity openRegister(Activity login) throws Exception {
		Screens.click(login, "register_btn");
		// The request code 1 is asserted here, and the same login screen later receives the
		// result.
		ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(1, asked.requestCode);
		return Screens.start(RegisterActivity.class, asked.intent);
	}

	private static void register(Activity register, String account, String password, String again) {
		Screens.type(register, "editText_username", account);
		Screens.type(register, "editText_password", password);
		Screens.type(register, "editText_confirmpd", again);
		Screens.click(register, "register_btn");
	}

	@Test
	public void registersLogsInAndOpensTheTabsAsJustRegistered() throws Exception {
		Activity login = Screens.launch();
		Activity register = openRegister(login);

		register(register, "13900000001", "pw123", "pw123");

		// The register screen finishing marks success; 20 seconds leaves room for the registration
		// and login round trips.
		assertTrue("registration did not finish", Screens.until(20000, register::isFinishing));
		Map<String, String> user = backend.users().get("13900000001");
		assertNotNull(user);
		assertEquals("pw123", user.get("plainPassword"));
		// An open XMPP session for the new account shows that the app also logged in after
		// registering.
		assertTrue(backend.xmpp().sessions("13900000001").size() > 0);
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

		// The result is delivered by hand; the intent passed only identifies which screen answers.
		shadowOf(login).receiveResult(new Intent(login, RegisterActivity.class), shadowOf(register).getResultCode(),
				shadowOf(register).getResultIntent());
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainTablesActivity.class.getName(), next.getComponent().getClassName());
		// The main tabs are opened with just_register set, and the login screen finishes behind
		// them.
		assertTrue(next.getBooleanExtra("just_register", false));
		assertTrue(login.isFinishing());
	}

	@Test
	public void refusesPasswordsThatDoNotMatch() throws Exception {
		Activity register = openRegister(Screens.launch());

		register(register, "13900000002", "pw123", "pw124");
		// A mismatch is refused on the phone with nothing to wait for, so a fixed second of idling
		// lets any posted work run before the checks.
		Screens.idle(1000);

		EditText again = (EditText) Screens.view(register, "editText_confirmpd");
		assertEquals("密码输入不匹配！", String.valueOf(again.getError()));
		assertFalse(register.isFinishing());
		// No user is stored, so the refusal came before anything reached the backend.
		assertNull(backend.users().get("13900000002"));
	}

	@Test
	public void refusesAnAccountThatExists() throws Exception {
		// The existing account's password is old, so the final check shows the attempt did not
		// overwrite it.
		backend.store().putUser(backend.store().newUser("13900000003", "old"));
		Activity register = openRegister(Screens.launch());

		register(register, "13900000003", "new", "new");

		// The refusal arrives as a toast once the backend has answered, hence the wait.
		assertTrue(Screens.until(20000, () -> "用户已经存在！".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(register.isFinishing());
		assertEquals("old", backend.users().get("13900000003").get("plainPassword"));
	}
}
