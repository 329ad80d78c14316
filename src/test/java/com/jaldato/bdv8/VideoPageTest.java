/*
 * Checks the partner tab's video row. The row opens a WebView with the file server's video page
 * for the user. The page's share: link goes to the system chooser, and the goback link finishes
 * the activity. Links are tapped by passing them straight to the WebView's client, and the page is
 * fetched over HTTP to find a real share link.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.jaldato.app.partnergroup.InsuranceVideoWebActivity;
import com.jaldato.bdv8.im.manager.LoginPreferences;

import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class VideoPageTest {

	/**
	 * The partner tab's video row opens the file server's video page with the user's id; a share link of the
	 * page goes to the phone's share sheet, and the page's goback link closes the screen.
	 */
	@Test
	public void videoPageSharesAVideoAndGoesBack() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("videos").toFile());
		backend.store().putUser(backend.store().newUser("13800000031", "pw"));
		String uid = backend.user("13800000031").get("UID");
		Activity partners = Screens.tab(LoginTest.logIn("13800000031", "pw", false), "RadioButton01");
		ListView rows = (ListView) Screens.view(partners, "roster_listview");
		// Waits until row 2 is the video row and the stored config holds this user's UID, since
		// the page URL carries it.
		assertTrue(Screens.until(20000, () -> NewsTest.rowTitle(rows, 2).equals("保典视频")
				&& uid.equals(LoginPreferences.getInstance(partners).getConfig().getUID())));

		NewsTest.openRow(rows, 2);
		Activity videos = Screens.follow(partners);
		assertTrue(videos instanceof InsuranceVideoWebActivity);
		WebView web = (WebView) Screens.view(videos, "wb_videocontent");
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(videos.getString(R.string.file_server) + "/Videos_Content.aspx?uid=" + uid, url);
		String page = new String(new URL(url).openStream().readAllBytes(), "UTF-8");
		// Takes the first href that uses the share: scheme.
		Matcher share = Pattern.compile("href=\"(share:[^\"]+)\"").matcher(page);
		assertTrue(share.find());

		// true means the client handles the link itself instead of loading it in the view.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, share.group(1)));
		// The started intent is a chooser; the actual share intent with subject and text sits in
		// its EXTRA_INTENT.
		Intent sheet = shadowOf(videos).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("重疾险入门", sheet.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(sheet.getStringExtra(Intent.EXTRA_TEXT).contains("XingChenVideos.aspx?ID=1&UID=" + uid));

		// The bare word goback, not a URL, is what finishes the screen.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "goback");
		assertTrue(videos.isFinishing());
	}
}
