/*
 * Checks the account tab's two payment rows. Each row opens a web screen whose URL carries the
 * logged-in user's UID, and the backend serves each page. followFirstLink and fetch read pages
 * over HTTP from the backend so the test can act on real page content. It taps a link by passing
 * the link to the WebView's client, as a tap in the page would.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.safeuard.AppWebChargeActivity;
import com.jaldato.bdv8.safeuard.ScorePayActivity;
import com.jaldato.bdv8.safeuard.WebPayOthersActivity;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TopUpPagesTest {

	/**
	 * The account tab's top-up row loads the own top-up page with the user's id, its link and its
	 * button lead to the page for another agent, and the points row loads the points page; the backend serves each.
	 */
	@Test
	public void theTopUpPagesLoadWithTheUsersId() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("topup").toFile());
		backend.store().putUser(backend.store().newUser("13800000146", "pw"));
		Activity main = LoginTest.logIn("13800000146", "pw", false);
		Screens.tab(main, "RadioButton01");
		// Waits up to 20 s for the stored user info to get a UID, since every expected URL below
		// carries it.
		assertTrue(Screens.until(20000, () -> !UserInfoStore.loadUserInfo().UID.isEmpty()));
		String uid = UserInfoStore.loadUserInfo().UID;
		// The shared base of all three page URLs, built from the app's file_server string.
		String site = main.getString(R.string.file_server) + "/ALiPayPage/";
		Activity account = Screens.tab(main, "RadioButton04");

		Screens.click(account, "web_charge_layout");
		Activity own = Screens.follow(account);
		assertTrue(own instanceof AppWebChargeActivity);
		WebView page = (WebView) Screens.view(own, "webView");
		assertEquals(site + "PayForOneSelfPage.aspx?UID=" + uid, shadowOf(page).getLastLoadedUrl());
		String link = followFirstLink(page);
		// The page name is written exactly as the app and the backend write it.
		assertEquals(site + "PayForOhterPage.aspx", link);
		// The client loaded the tapped link in the same view, so it is now the last loaded URL.
		assertEquals(link, shadowOf(page).getLastLoadedUrl());
		assertTrue(fetch(link).contains("为他人充值"));
		// The button leads to a separate activity, which loads the other page with the UID
		// attached.
		Screens.click(own, "akSampleYesButtonId");
		Activity others = Screens.follow(own);
		assertTrue(others instanceof WebPayOthersActivity);
		assertEquals(site + "PayForOhterPage.aspx?UID=" + uid,
				shadowOf((WebView) Screens.view(others, "webView11")).getLastLoadedUrl());

		Screens.click(account, "score_pay_layout");
		Activity points = Screens.follow(account);
		assertTrue(points instanceof ScorePayActivity);
		String url = shadowOf((WebView) Screens.view(points, "webView")).getLastLoadedUrl();
		assertEquals(site + "ScorePayPage.aspx?UID=" + uid, url);
		assertTrue(fetch(url).contains("积分"));
	}

	/** Fetches the page the view shows and taps its first link, as the WebView hands it to its client. */
	static String followFirstLink(WebView view) throws Exception {
		String url = shadowOf(view).getLastLoadedUrl();
		Matcher href = Pattern.compile("href=\"([^\"]*)\"").matcher(fetch(url));
		assertTrue(href.find());
		// Unescapes &quot; and percent-encodes braces and quotes before resolving, because
		// URI.create rejects those characters raw.
		String link = URI.create(url).resolve(href.group(1).replace("&quot;", "\"").replace("{", "%7B")
				.replace("}", "%7D").replace("\"", "%22")).toString();
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
		return link;
	}

	/**
	 * Reads the whole body as UTF-8; try-with-resources closes the stream.
	 */
	static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
