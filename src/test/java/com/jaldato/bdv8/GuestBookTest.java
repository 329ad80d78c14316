/*
 * Seeds Backend with an account and one guest-book message keyed by its UID, then logs in. It
 * checks the partner tab's row, the page the row opens, and how that page's tel: and sms: links
 * are handed to other apps. The page is fetched over the network from the very URL the WebView
 * loaded, so the app's address and the server's content are checked together.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldato.app.partnergroup.GuestBookActivity;

import java.net.URL;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class GuestBookTest {

	/**
	 * The partner tab's guest-book row shows the newest message customers left; the row opens the file
	 * server's guest book with the user's id, and its tel: and sms: links go to the phone's dialer and messages.
	 */
	@Test
	public void guestBookShowsTheMessagesAndCallsBack() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("guestbook").toFile());
		backend.store().putUser(backend.store().newUser("13800000032", "pw"));
		// The UID Backend assigned links the message to the user and later forms the page URL.
		String uid = backend.user("13800000032").get("UID");
		Map<String, String> message = new LinkedHashMap<>();
		message.put("uid", uid);
		message.put("name", "王五");
		message.put("mobile", "13900000032");
		message.put("text", "请联系我");
		message.put("time", "12-14 10:00");
		backend.store().add(backend.store().table("guestbook"), message);
		Activity partners = Screens.tab(LoginTest.logIn("13800000032", "pw", false), "RadioButton01");
		ListView rows = (ListView) Screens.view(partners, "roster_listview");
		// getView builds a fresh row view on each poll, so the text is read as the adapter binds
		// it now; the wait ends once row 3 shows the message.
		assertTrue(Screens.until(20000, () -> "请联系我".equals(((TextView) rows.getAdapter().getView(3, null, rows)
				.findViewById(0x7f0902d2)).getText().toString())));

		NewsTest.openRow(rows, 3);
		Activity book = Screens.follow(partners);
		assertTrue(book instanceof GuestBookActivity);
		WebView web = (WebView) Screens.view(book, "web_view");
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(book.getString(R.string.file_server) + "/CMsg.aspx?UID=" + uid, url);
		String page = new String(new URL(url).openStream().readAllBytes(), "UTF-8");
		assertTrue(page.contains("请联系我") && page.contains("href=\"tel:13900000032\""));

		// The WebView client is called directly with each link; it starts an ACTION_VIEW activity
		// with the link as its data instead of loading it.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:13900000032");
		Intent call = shadowOf(book).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, call.getAction());
		assertEquals("tel:13900000032", call.getDataString());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sms:13900000032");
		assertEquals("sms:13900000032", shadowOf(book).getNextStartedActivity().getDataString());
	}
}
