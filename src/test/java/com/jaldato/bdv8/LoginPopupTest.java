/*
 * Drives the login screen's "more" popup twice against a fresh Backend. With an empty account the
 * popup's top button only shows the empty-account toast and starts nothing. After the popup is
 * cancelled and an account typed, the same button starts ForgotPasswordActivity with that account
 * as the userAccount extra and leaves no window open.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldato.bdv8.activity.ForgotPasswordActivity;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

/** The login screen's "more" popup leads to the forgotten-password screen only once an account is typed. */
@RunWith(RobolectricTestRunner.class)
public class LoginPopupTest {

	@Test
	public void forgotPasswordNeedsTheAccount() throws Exception {
		Backend.start(Files.createTempDirectory("popup").toFile());
		Activity login = Screens.launch();
		Screens.type(login, "editText_username", "");
		Screens.click(login, "sec_btn");
		Screens.click(login, "popup_top_button");
		assertEquals("用户账号不能为空", ShadowToast.getTextOfLatestToast());
		// Screens.follow gives null here because the refused tap started no screen.
		assertNull(Screens.follow(login));

		// The popup is still open after the refusal, so it is cancelled first; the empty window
		// list shows that cancel closed it.
		Screens.click(login, "popup_cancel_button");
		assertTrue(Screens.windows(login).isEmpty());
		Screens.type(login, "editText_username", "13800000051");
		Screens.click(login, "sec_btn");
		Screens.click(login, "popup_top_button");
		Activity forgot = Screens.follow(login);
		assertTrue(forgot instanceof ForgotPasswordActivity);
		assertEquals("13800000051", forgot.getIntent().getStringExtra("userAccount"));
		// Following to the forgotten-password screen must also have closed the popup, so the login
		// screen keeps no window.
		assertTrue(Screens.windows(login).isEmpty());
	}
}
