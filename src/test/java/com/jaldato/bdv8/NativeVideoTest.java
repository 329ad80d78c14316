/*
 * Logs a user in, waits until row 2 of the partner tab shows the video entry, then starts
 * InsuranceVideoActivity directly. The list's single item opens VideoActivity, whose web view
 * loads the file-server page with the video ID, the user's UID and forapk=1. The first share tap
 * only shows ApprovedDialog and starts nothing. Once the backend gives the account 30 days and
 * UserInfoStore has them, sharing starts a chooser whose wrapped intent carries the URL without
 * forapk.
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

import com.jaldato.app.activity.ApprovedDialog;
import com.jaldato.app.partnergroup.InsuranceVideoActivity;
import com.jaldato.app.partnergroup.VideoActivity;
import com.jaldato.bdv8.im.manager.UserInfoStore;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class NativeVideoTest {

	/**
	 * Opened by the start's open step (nothing in the app opens it): the video list comes from the server, a
	 * video plays in the player page with the user's id; sharing it stops at the expired-account dialog until the
	 * account has days left, then goes out with its preview image.
	 */
	@Test
	public void videoListOpensThePlayerAndShares() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("native-video").toFile());
		backend.store().putUser(backend.store().newUser("13800000041", "pw"));
		String uid = backend.user("13800000041").get("UID");
		Activity main = LoginTest.logIn("13800000041", "pw", false);
		Activity partners = Screens.tab(main, "RadioButton01");
		ListView rows = (ListView) Screens.view(partners, "roster_listview");
		// NewsTest.rowTitle reads the row by a fixed view id; the wait makes sure the tab's list
		// has loaded before the video screen is started.
		assertTrue(Screens.until(20000, () -> NewsTest.rowTitle(rows, 2).equals("保典视频")));

		Activity list = Screens.start(InsuranceVideoActivity.class, new Intent());
		ListView videos = (ListView) Screens.view(list, "lw_video_contact");
		assertTrue(Screens.until(20000, () -> videos.getAdapter().getCount() == 1));
		assertEquals("重疾险入门", ((TextView) videos.getAdapter().getView(0, null, videos)
				.findViewById(Screens.id("video_title"))).getText().toString());
		// A null view is enough here, because the click reaches the list's item listener for
		// position 0.
		videos.performItemClick(null, 0, 0);
		Activity player = Screens.follow(list);
		assertTrue(player instanceof VideoActivity);
		assertEquals("重疾险入门", Screens.text(player, "video_title"));
		// The player loads this URL with &forapk=1 appended, while the shared text must be the URL
		// without it.
		String url = player.getString(R.string.file_server) + "/XingChenVideos.aspx?ID=1&UID=" + uid;
		assertEquals(url + "&forapk=1", shadowOf((WebView) Screens.view(player, "video_webview")).getLastLoadedUrl());

		Screens.click(player, "share");
		assertTrue(ShadowDialog.getLatestDialog() instanceof ApprovedDialog && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, shadowOf(player).peekNextStartedActivity());
		// The backend user map is changed in place and the partner tab is opened again; the test
		// then waits until UserInfoStore shows the 30 days.
		backend.user("13800000041").put("remainDays", "30");
		Screens.tab(main, "RadioButton01");
		assertTrue(Screens.until(20000, () -> UserInfoStore.loadUserInfo().remainDays == 30));
		Screens.click(player, "share");
		assertTrue(Screens.until(20000, () -> shadowOf(player).peekNextStartedActivity() != null));
		// The started intent is a chooser, and the share intent itself travels as its
		// EXTRA_INTENT.
		Intent sheet = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("示例视频_重疾险入门", sheet.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(url, sheet.getStringExtra(Intent.EXTRA_TEXT));
	}
}
