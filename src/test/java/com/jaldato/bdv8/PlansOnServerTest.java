/*
 * Drives the plan list against plans the test puts straight into the backend's plans table. After
 * login, the test opens the list screen by class name and waits for both plans. It then searches
 * by name, opens and shares the match, deletes it, and adds a plan with an empty Feature. Rows are
 * counted after the pull-to-refresh list's header views, and layOut gives the window a fixed size
 * so the rows exist as children before they are read.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.insurance.InsureSuggestActivity;
import com.jaldato.pulltorefresh.library.PullToRefreshListView;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

/** The plans kept on the server: the list, the search, opening and sharing one, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class PlansOnServerTest {

	@Test
	public void keptPlans() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("plans").toFile());
		Map<String, String> user = backend.store().newUser("13800000123", "pw123");
		backend.store().putUser(user);
		// The table is the list the backend serves, so adding to it changes what the app receives,
		// and a delete in the app shrinks it.
		List<Map<String, String>> plans = backend.store().table("plans");
		// Both plans carry the new user's UID, so they belong to the logged-in agent.
		plans.add(plan("P1", user.get("UID"), "张三", "35"));
		plans.add(plan("P2", user.get("UID"), "李四", "40"));
		Activity main = LoginTest.logIn("13800000123", "pw123", false);
		Screens.tab(main, "RadioButton01");
		// Waits for the user info to carry a UID before the list screen is opened.
		assertTrue(Screens.until(20000, () -> !UserInfoStore.loadUserInfo().UID.isEmpty()));
		Activity list = Screens.open("com.jaldato.insurance.GroupSuggestActivity", new HashMap<String, String>());
		ListView rows = ((PullToRefreshListView) Screens.view(list, "group_suggest_list")).getRefreshableView();
		// The adapter counts the header rows too, so every expected count adds first.
		int first = rows.getHeaderViewsCount();
		assertTrue(Screens.until(10000, () -> rows.getAdapter().getCount() == first + 2));

		// The search by name asks the server again.
		Screens.type(list, "group_suggest_item_remarks", "张");
		Screens.click(list, "group_suggest_submit");
		// Only one plan's name contains the searched text, so one row remains.
		assertTrue(Screens.until(10000, () -> rows.getAdapter().getCount() == first + 1));
		// Without a layout pass the ListView has no child views to read.
		layOut(list);
		// Child index first skips the headers, so this is the first plan row.
		ViewGroup row = (ViewGroup) rows.getChildAt(first);
		assertEquals("张三", ((TextView) row.findViewById(R.id.item_mygroup_name)).getText().toString());

		// A tap on the plan opens its page, which is shared as a link.
		row.getChildAt(1).performClick();
		Activity plan = Screens.follow(list);
		assertTrue(plan instanceof InsureSuggestActivity);
		// The expected URL is the file_server string resource followed by the plan's page with PID
		// P1, the plan the search left.
		String page = plan.getString(R.string.file_server) + "/CpdDmt.aspx?PID=P1";
		assertEquals(page, shadowOf((WebView) plan.findViewById(R.id.id_webview)).getLastLoadedUrl());
		Screens.click(plan, "btn_action");
		// The started activity carries the share intent in EXTRA_INTENT, and the link is that
		// intent's text.
		Intent shared = shadowOf(plan).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(page, shared.getStringExtra(Intent.EXTRA_TEXT));

		// Deleting it removes it from the list and from the server.
		row.findViewById(R.id.backview_mygroup_button).performClick();
		// The row leaves the list at once, without waiting for the server, so the count is read
		// directly.
		assertEquals(first, rows.getAdapter().getCount());
		// The removal from the server comes later, so it is polled.
		assertTrue(Screens.until(10000, () -> plans.size() == 1));
		assertEquals("P2", plans.get(0).get("PID"));

		// A plan whose products name no kind of cover (kept with an empty Feature, as the app's own upload gives)
		// shows in the list with no feature icons.
		Map<String, String> plain = plan("P3", user.get("UID"), "王五", "30");
		// The empty Feature replaces the default that plan sets.
		plain.put("Feature", "");
		plain.put("AllProdDesc", "安泰万能账户");
		plans.add(plain);
		Screens.type(list, "group_suggest_item_remarks", "王");
		Screens.click(list, "group_suggest_submit");
		// Searching by this plan's name narrows the list to it.
		assertTrue(Screens.until(10000, () -> rows.getAdapter().getCount() == first + 1));
		layOut(list);
		ViewGroup plainRow = (ViewGroup) rows.getChildAt(first);
		assertEquals("王五", ((TextView) plainRow.findViewById(R.id.item_mygroup_name)).getText().toString());
		// No feature icons are added when Feature is empty.
		assertEquals(0, ((ViewGroup) plainRow.findViewById(R.id.item_mygroup_feature_icons)).getChildCount());
	}

	/**
	 * Measures and lays out the whole window at 480 by 800 pixels so the list creates its child
	 * views; call it again after the adapter changes.
	 */
	static void layOut(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	/**
	 * Builds a plan record whose keys keep insertion order; only PID, UID, Name and Age vary, and
	 * the caller may overwrite other fields such as Feature and AllProdDesc.
	 */
	static Map<String, String> plan(String pid, String uid, String name, String age) {
		Map<String, String> p = new LinkedHashMap<String, String>();
		p.put("PID", pid);
		p.put("UID", uid);
		p.put("Name", name);
		p.put("Age", age);
		p.put("Sex", "1");
		p.put("Feature", "生/老");
		p.put("Plan_Type", "2");
		p.put("CreateTime", "2026-12-01 10:00:00");
		p.put("AllProdDesc", "安泰定期寿险");
		p.put("TotalFYP", "400");
		// products is an empty JSON array, so the plan has no product entries.
		p.put("products", "[]");
		return p;
	}
}
