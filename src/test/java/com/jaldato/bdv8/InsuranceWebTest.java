/*
 * Opens the two file-server pages of the insurance tab after login. It checks the URL each page
 * loads with the user's UID, the usage count a products click records, and the share: link that
 * wraps the page URL in a send chooser. It also checks the goback link and BACK with no page
 * history. The partner tab is opened first and its loaded UID awaited, since every URL below
 * includes it.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.UserInfoStore;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

/** The insurers' products and the combination plans, web pages of the file server, from the insurance tab. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceWebTest {

	@Test
	public void productsAndPlansPages() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("web").toFile());
		backend.store().putUser(backend.store().newUser("13800000121", "pw121"));
		Activity main = LoginTest.logIn("13800000121", "pw121", false);
		Screens.tab(main, "RadioButton01");
		// UserInfoStore's UID starts empty; the wait ends once it is filled.
		assertTrue(Screens.until(20000, () -> !UserInfoStore.loadUserInfo().UID.isEmpty()));
		String uid = UserInfoStore.loadUserInfo().UID;
		Activity tab = Screens.tab(main, "RadioButton03");
		String server = tab.getString(R.string.file_server);

		// The products page with the user's id; the click is counted; its links share and go back.
		Screens.click(tab, "products_layout");
		Activity products = Screens.follow(tab);
		WebView page = products.findViewById(R.id.webView);
		assertEquals(server + "/IPIndex.aspx?uid=" + uid, shadowOf(page).getLastLoadedUrl());
		// The products click is stored as the first user-habit entry under that menu id.
		assertEquals("Node_SLMInsuranceProduct_ClickTimes", DataContainer.getInstance(tab).getUserHabits().get(0).menuId);
		// The share link is share: followed by URL-encoded JSON holding the title, the page URL as
		// content and an empty image URL; the plans link reuses it with the page name swapped.
		String share = "share:" + URLEncoder.encode("{\"title\":\"保险产品\",\"content\":\"" + server
				+ "/IPIndex.aspx?uid=" + uid + "\",\"imgurl\":\"\"}", StandardCharsets.UTF_8);
		assertTrue(Screens.link(products, share));
		// The started activity is a chooser whose EXTRA_INTENT holds the send intent, and that
		// intent's EXTRA_TEXT is the page URL.
		Intent shared = shadowOf(products).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(server + "/IPIndex.aspx?uid=" + uid, shared.getStringExtra(Intent.EXTRA_TEXT));
		// A link to the server's goback path closes the page screen.
		Screens.link(products, server + "/goback");
		assertTrue(products.isFinishing());

		// The combination plans page, shared the same way.
		Screens.click(tab, "group_layout");
		Activity plans = Screens.follow(tab);
		WebView planPage = plans.findViewById(R.id.group_suggest_webview);
		assertEquals(server + "/CpdDmt_Content.aspx?uid=" + uid, shadowOf(planPage).getLastLoadedUrl());
		Screens.link(plans, share.replace("IPIndex", "CpdDmt_Content"));
		shared = shadowOf(plans).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(server + "/CpdDmt_Content.aspx?uid=" + uid, shared.getStringExtra(Intent.EXTRA_TEXT));

		// BACK on the plans page with no page history closes it.
		plans.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		plans.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(plans.isFinishing());
	}
}
