/*
 * Seeds the Backend news table with articles 3 to 12, logs in and waits for the newest title on
 * row 1 of the partner tab, then opens the news list. The list is driven through its scroll
 * listener, which loads the next page, and through a simulated pull, which fetches a newly added
 * article. That article opens WebViewActivity, whose URL is fetched for its content and shared.
 * Other tests reuse rowTitle and openRow, which read the partner tab's rows by fixed numeric view
 * ids.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldato.app.partnergroup.InsuranceNewsActivity;
import com.jaldato.app.partnergroup.WebViewActivity;

import java.net.URL;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	/**
	 * The partner tab's news row shows the newest article; its screen pages the articles (more at the list's
	 * end, the newest again on a pull), and an article opens at the file server's News.aspx and is shared.
	 */
	@Test
	public void newsArePagedReadAndShared() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("news").toFile());
		List<Map<String, String>> news = backend.store().table("news");
		for (int i = 3; i <= 12; i++) {
			// This gives ten articles, with NIDs 3 through 12, before the user logs in.
			news.add(article(i, "资讯" + i));
		}
		backend.store().putUser(backend.store().newUser("13800000021", "pw"));
		Activity partners = Screens.tab(LoginTest.logIn("13800000021", "pw", false), "RadioButton01");

		ListView rows = (ListView) Screens.view(partners, "roster_listview");
		// Row 1 must headline article 12, the highest NID, before it is opened.
		assertTrue(Screens.until(20000, () -> "资讯12".equals(rowTitle(rows, 1))));
		openRow(rows, 1);
		Activity list = Screens.follow(partners);
		assertTrue(list instanceof InsuranceNewsActivity);
		ListView articles = (ListView) Screens.view(list, "lw_events_list").findViewById(android.R.id.list);
		assertTrue(Screens.until(20000, () -> articles.getAdapter().getCount() == 11));

		AbsListView.OnScrollListener scroll = shadowOf(articles).getOnScrollListener();
		// First visible 5 with 6 visible out of 11 puts index 10, the last item, on screen; the
		// following idle state must load a page that brings the count to 13.
		scroll.onScroll(articles, 5, 6, 11);
		scroll.onScrollStateChanged(articles, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(Screens.until(20000, () -> articles.getAdapter().getCount() == 13));

		// Article 13 is added after the list has loaded, so only the pull refresh can bring it to
		// position 1.
		news.add(article(13, "资讯13"));
		pull(Screens.view(list, "lw_events_list"));
		assertTrue(Screens.until(20000, () -> "资讯13".equals(title(articles, 1))));

		articles.performItemClick(null, 1, 1);
		Activity page = Screens.follow(list);
		assertTrue(page instanceof WebViewActivity);
		// The page must load News.aspx with the article's NID 13 and the user's UID.
		String url = shadowOf((WebView) Screens.view(page, "webView")).getLastLoadedUrl();
		assertEquals(page.getString(R.string.file_server) + "/News.aspx?NID=13&UID="
				+ backend.user("13800000021").get("UID"), url);
		// The URL is opened and read, and the page the backend serves must contain the article
		// title.
		assertTrue(new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains("资讯13"));
		Screens.click(page, "share");
		// The share starts a chooser whose EXTRA_INTENT carries the page URL as its text.
		Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Builds one news row with NID, Title, a Content made of the title plus a suffix,
	 * IsAlreadySend 1 and a CreateTime whose day digit is 1 + nid % 9, so nid 12 gives 4 and nid
	 * 13 gives 5, always a single digit from 1 to 9.
	 */
	private static Map<String, String> article(int nid, String title) {
		Map<String, String> a = new LinkedHashMap<>();
		a.put("NID", String.valueOf(nid));
		a.put("Title", title);
		a.put("Content", title + "的内容");
		a.put("CreateTime", "2026-12-0" + (1 + nid % 9) + " 10:00:00");
		a.put("IsAlreadySend", "1");
		return a;
	}

	/** The title a row of the partner tab shows. */
	static String rowTitle(ListView rows, int position) {
		// The title view is found by a fixed numeric id rather than through Screens.id, and the
		// row view is built fresh from the adapter.
		return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(0x7f090107)).getText()
				.toString();
	}

	/** Taps the body of a row of the partner tab. */
	static void openRow(ListView rows, int position) {
		// The row is built fresh from the adapter and its inner view is clicked directly; the idle
		// lets the caller then follow the started screen.
		rows.getAdapter().getView(position, null, rows).findViewById(0x7f0902d0).performClick();
		Screens.idle(0);
	}

	private static String title(ListView list, int position) {
		// The row is built fresh from the adapter, so the check does not depend on which rows are
		// attached to the list.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(Screens.id("msg_headline"))).getText().toString();
	}

	/** Pulls the list down from its top and lets go, as a finger does. */
	private static void pull(View view) {
		((ListView) view.findViewById(android.R.id.list)).setSelection(0);
		// The root is measured and laid out at 480 by 800 so that the list has a size before any
		// touch reaches it.
		view.getRootView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.getRootView().layout(0, 0, 480, 800);
		// Touch timeline: down at y 10, then ten moves 40 pixels and 10 milliseconds apart up to y
		// 410, then up at y 410 after 120 milliseconds, a drag of 400 pixels.
		long t = SystemClock.uptimeMillis();
		float y = 10;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + i * 40, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y + 400, 0));
		Screens.idle(0);
	}
}
