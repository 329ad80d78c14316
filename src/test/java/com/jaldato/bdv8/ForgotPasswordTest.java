/*
 * Exercises the forgot-password path from the login screen against Backend's store and its record
 * of sent SMS. setUp creates the account with a verified mobile. forgotScreen walks from the typed
 * account through the popup to the screen it starts, and send types a mobile, presses send and
 * returns the toast that the server's answer produced. Each refusal test counts the SMS list
 * before and after to show nothing was sent.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.PopupWindow;

import com.jaldato.bdv8.activity.ForgotPasswordActivity;

import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.Store;

/** The login popup's forgot-password button sends the account and the verified mobile; the server answers by SMS. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start(Files.createTempDirectory("forgot").toFile());
		Store store = backend.store();
		// The user is added only when absent, so the store keeps one entry for the account however
		// often setUp runs.
		if (store.user("13800000031") == null) {
			Map<String, String> u = store.newUser("13800000031", "secret31");
			u.put("mobile", "13900000031");
			store.putUser(u);
		}
	}

	/** From the login screen: "more" -> forgot password -> the screen asks for the mobile and sends it. */
	private Activity forgotScreen(String account) throws Exception {
		Activity login = Screens.launch();
		Screens.type(login, "editText_username", account);
		Screens.click(login, "sec_btn");
		// sec_btn shows a popup instead of starting a screen; the latest popup is the one just
		// opened.
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(Screens.id("popup_top_button")).performClick();
		assertTrue(!popup.isShowing());
		return Screens.follow(login);
	}

	private String send(Activity forgot, String mobile) {
		// Clearing toasts first means the wait below stops only on the answer to this send, not on
		// an older toast.
		ShadowToast.reset();
		Screens.type(forgot, "forgot_account_edit", mobile);
		Screens.click(forgot, "forgot_send_button");
		// The wait's result is not checked; after 20 seconds with no toast this returns null and
		// the caller's equality check fails.
		Screens.until(20000, () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void passwordIsSentBySmsToTheVerifiedMobile() throws Exception {
		Activity forgot = forgotScreen("13800000031");
		assertTrue(forgot instanceof ForgotPasswordActivity);

		String toast = send(forgot, "13900000031");

		assertEquals("发送密码成功，请查看你的手机短信！", toast);
		assertTrue(forgot.isFinishing());
		// The newest recorded SMS is the one this send produced.
		Map<String, String> sms = backend.sentSms().get(backend.sentSms().size() - 1);
		assertEquals("13900000031", sms.get("mobile"));
		// The message text doubles as the assertion message, so a mismatch shows what was sent.
		assertTrue(sms.get("text"), sms.get("text").contains("secret31"));
	}

	@Test
	public void anotherMobileIsRefused() throws Exception {
		int before = backend.sentSms().size();

		String toast = send(forgotScreen("13800000031"), "13900000099");

		assertEquals("发送密码时出现错误，您输入的手机号码和认证手机不一致！", toast);
		assertEquals(before, backend.sentSms().size());
	}

	@Test
	public void unknownAccountIsRefused() throws Exception {
		int before = backend.sentSms().size();

		String toast = send(forgotScreen("13800000077"), "13900000031");

		assertEquals("发送密码时出现错误，请联系软件开发商！", toast);
		assertEquals(before, backend.sentSms().size());
	}

	@Test
	public void anEmptyAccountOpensNothing() throws Exception {
		Activity login = Screens.launch();
		Screens.type(login, "editText_username", "");
		Screens.click(login, "sec_btn");
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(Screens.id("popup_top_button")).performClick();

		assertEquals("用户账号不能为空", ShadowToast.getTextOfLatestToast());
		// An empty account stops at the toast; follow finds no started screen and gives null.
		assertEquals(null, Screens.follow(login));
	}
}
