/*
 * Offers the app a new product database version through the backend and follows the insurance
 * tab's prompt into a sync. The test checks the replaced database on disk, the recorded version,
 * and the counts on the settings screen. It then shows three things: a second opening of the
 * screen finds nothing new, a version whose download fails leaves version 2 in place, and a
 * relaunch keeps it. version builds the entry the backend lists for each offered database.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.chat.activity.ConflictLoginDlg;
import com.jaldato.insurance.ProductSettingAcitvity;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ProductSyncTest {

	/**
	 * The backend offers product database version 2; the insurance tab prompts, and the sync downloads IPDB.zip,
	 * which replaces the app's database (on the SD card, whole, so the next login keeps it) and records the version,
	 * offered only once. A version whose download fails keeps the database as it was.
	 */
	@Test
	public void tabPromptsAndTheSyncReplacesTheDatabaseOnce() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("sync").toFile());
		backend.store().putUser(backend.store().newUser("13800000033", "pw"));
		// The account gets 30 remaining days, and the partner tab's refresh has to load them
		// before the insurance tab is opened.
		backend.store().user("13800000033").put("remainDays", "30");
		backend.store().dbVersions.add(version(backend, 2, "IPDB.zip"));
		Activity main = LoginTest.logIn("13800000033", "pw", false);
		Screens.tab(main, "RadioButton01");
		assertTrue(Screens.until(20000, () -> UserInfoStore.loadUserInfo().remainDays == 30));

		Activity insurance = Screens.tab(main, "RadioButton03");
		// The tab raises its prompt only after it has checked the offered version, so the test
		// waits for the started activity.
		assertTrue(Screens.until(10000, () -> shadowOf(main).peekNextStartedActivity() != null));
		Activity prompt = Screens.follow(main);
		assertTrue(prompt instanceof ConflictLoginDlg);
		Screens.click(prompt, "button_ok");
		// The screen starts the sync as it is created: it resumes when the sync is done, as the database it counts
		// from is replaced meanwhile.
		ActivityController<ProductSettingAcitvity> started = Robolectric.buildActivity(ProductSettingAcitvity.class,
				shadowOf(prompt).getNextStartedActivity()).create();
		Activity settings = started.get();
		// The test waits up to 20000 for syncTask to become null before resuming, so the counts
		// come from the replaced database.
		assertTrue(Screens.until(20000, () -> ReflectionHelpers.getField(settings, "syncTask") == null));
		started.start().resume().visible();
		assertEquals("已同步", Screens.text(settings, "sync_status"));
		assertEquals("产品库 2", Screens.text(settings, "text_beifen"));
		File synced = new File(Environment.getExternalStorageDirectory(), "baodian/prod_db/ipdb.db");
		// At least 1048576 bytes (1 MiB) shows that the whole database was written, not a partial
		// file.
		assertTrue(synced.length() >= 1048576);
		assertEquals(2, DataContainer.getInstance(settings).getLocalDataVersion().dataVersion);
		assertEquals("共8个    停售0个", Screens.text(settings, "product_version"));

		Screens.click(insurance, "settings_button");
		Activity again = Screens.follow(insurance);
		// The version is already recorded, so a second opening only checks and reports synced.
		assertTrue(Screens.until(10000, () -> ReflectionHelpers.getField(again, "checkTask") == null));
		assertEquals("已同步", Screens.text(again, "sync_status"));

		// Version 3 names IPDB3.zip. The first click finds it and shows that a sync is needed, and
		// the second click starts the sync, which then fails.
		backend.store().dbVersions.add(version(backend, 3, "IPDB3.zip"));
		Screens.click(again, "rl_beifen");
		assertTrue(Screens.until(10000, () -> "需要同步".equals(Screens.text(again, "sync_status"))));
		Screens.click(again, "rl_beifen");
		assertTrue(Screens.until(20000, () -> ReflectionHelpers.getField(again, "syncTask") == null));
		assertEquals("同步品库失败，请检查网络！", ShadowToast.getTextOfLatestToast());
		// The failed sync leaves the recorded version at 2 and the product counts unchanged.
		assertEquals(2, DataContainer.getInstance(settings).getLocalDataVersion().dataVersion);
		assertEquals("共8个    停售0个", Screens.text(again, "product_version"));

		// A relaunch goes through the first-start path again; the database stays marked as
		// inserted and keeps version 2.
		Screens.launch();
		assertTrue(DataContainer.getInstance(settings).isDbInserted());
		assertEquals(2, DataContainer.getInstance(settings).getLocalDataVersion().dataVersion);
	}

	/**
	 * Builds one offered version in the form the backend lists it, with the download path under
	 * the backend's file root. data_sql is empty and issampleupdate is "0", so the test relies on
	 * the downloaded file alone.
	 */
	private static Map<String, String> version(Backend backend, int n, String file) {
		Map<String, String> d = new LinkedHashMap<>();
		d.put("dataVersion", String.valueOf(n));
		d.put("title", "产品库 " + n);
		d.put("content", "新版本 " + n);
		d.put("issampleupdate", "0");
		d.put("data_sql", "");
		d.put("data_url_netpath", backend.files().url("up/updown/BDV8/"));
		d.put("data_url_filename", file);
		d.put("Description", "");
		return d;
	}
}
