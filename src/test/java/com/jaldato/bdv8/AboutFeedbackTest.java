/*
 * Robolectric end-to-end test of the about and feedback screens against a local backend started in
 * a temporary directory. It logs in and waits for the user's UID to load. It then drives the
 * account tab's about web page and the partner tab's about, terms and feedback screens through the
 * Screens helpers. It checks the intents these screens start, their toasts and the rows the
 * backend stores.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.safeuard.AboutActivity;
import com.jaldato.bdv8.safeuard.AboutBdWebActivity;
import com.jaldato.bdv8.safeuard.AppIntroduceActivity;
import com.jaldato.bdv8.safeuard.FeedbackActivity;
import com.jaldato.bdv8.safeuard.UseClauseActivity;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AboutFeedbackTest {

	/**
	 * The account tab's about row loads the introduction page with the user's id and handles its phone,
	 * share and back links; the partner tab's first row opens the about screen with the introduction and the terms, and
	 * its feedback screen refuses an empty text and stores a written one on the backend.
	 */
	@Test
	public void aboutTermsAndFeedback() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("about").toFile());
		// The user must be in the backend's store before logIn.
		backend.store().putUser(backend.store().newUser("13800000147", "pw"));
		Activity main = LoginTest.logIn("13800000147", "pw", false);
		Activity partners = Screens.tab(main, "RadioButton01");
		// Waits up to 20 seconds for a non-empty UID, which the introduction URL checked below
		// contains.
		assertTrue(Screens.until(20000, () -> !UserInfoStore.loadUserInfo().UID.isEmpty()));
		Activity account = Screens.tab(main, "RadioButton04");

		Screens.click(account, "about_btn");
		Activity intro = Screens.follow(account);
		assertTrue(intro instanceof AboutBdWebActivity);
		WebView page = (WebView) Screens.view(intro, "webView");
		// The expected URL is the file_server resource plus the introduction page, with the
		// logged-in UID as the uid parameter.
		assertEquals(main.getString(R.string.file_server) + "/Introduction.aspx?uid="
				+ LoginPreferences.getInstance(main).getConfig().getUID(), shadowOf(page).getLastLoadedUrl());
		// The page's first link must come back from the page as a VIEW intent with a tel: URI.
		TopUpPagesTest.followFirstLink(page);
		Intent call = shadowOf(intro).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
		// A share: URL carries URL-encoded JSON with title, content and imgurl; the resulting
		// ACTION_SEND arrives wrapped in another intent and is read through EXTRA_INTENT.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
				"share:%7B%22title%22:%22t%22,%22content%22:%22c%22,%22imgurl%22:%22%22%7D");
		assertEquals(Intent.ACTION_SEND, ((Intent) shadowOf(intro).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		// The goback address on the file server must finish the about page.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, main.getString(R.string.file_server) + "/goback");
		assertTrue(intro.isFinishing());

		ListView rows = (ListView) Screens.view(partners, "roster_listview");
		// The row view is built straight from the adapter, and its child with that id is clicked,
		// because the list is not laid out on screen.
		rows.getAdapter().getView(0, null, rows).findViewById(0x7f0902ce).performClick();
		Activity about = Screens.follow(partners);
		assertTrue(about instanceof AboutActivity);
		Screens.click(about, "introduceLayout");
		assertTrue(Screens.follow(about) instanceof AppIntroduceActivity);
		Screens.click(about, "useClauseLayout");
		Activity terms = Screens.follow(about);
		assertTrue(terms instanceof UseClauseActivity);
		// The terms text is checked only by its first heading.
		assertTrue(Screens.text(terms, "clauseEdit0").startsWith("一、总则"));

		Screens.click(about, "feedbackLayout");
		Activity feedback = Screens.follow(about);
		assertTrue(feedback instanceof FeedbackActivity);
		// Sending with the box empty must show the refusal toast.
		Screens.click(feedback, "feedback_ok");
		assertEquals("发送内容不能为空！", ShadowToast.getTextOfLatestToast());
		Screens.type(feedback, "feedback_content", "希望增加车险产品");
		Screens.click(feedback, "feedback_ok");
		// Sending is asynchronous, so the success toast is polled for up to 10 seconds.
		assertTrue(Screens.until(10000, () -> "反馈成功".equals(ShadowToast.getTextOfLatestToast())));
		List<Map<String, String>> stored = backend.store().table("feedback");
		// The stored row must carry the typed text and the logged-in user's UID.
		assertEquals("希望增加车险产品", stored.get(0).get("content"));
		assertEquals(UserInfoStore.loadUserInfo().UID, stored.get(0).get("userID"));
		// A successful send clears the input box.
		assertEquals("", Screens.text(feedback, "feedback_content"));
	}
}
