/*
 * Robolectric test of the in-app update flow against a local backend. The backend serves the
 * build's packaged resources as the APK and publishes version codes that the test raises and
 * lowers. signedAlike and archive set up the package manager so that the installed app and the
 * downloaded file report chosen certificates. The test follows the login prompt to the update
 * screen and checks the downloaded bytes, the install intent, the what's-new page and the
 * latest-version message. It then checks that a mismatched certificate, or a file missing on the
 * server, leads to no install.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import com.jaldato.bdv8.safeuard.AppUpdateActivity;
import com.jaldato.bdv8.safeuard.VersionExplain_WebActivity;
import com.jaldato.chat.activity.ConflictSoftDlg;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

	/**
	 * After login the prompt offers the newer version the backend publishes; accepting it downloads the APK
	 * from the file server to the SD card and hands it to the phone's installer; the update screen shows what's
	 * new, and a new check says the app is the latest; an APK signed otherwise is not installed, nor is one the file
	 * server no longer has.
	 */
	@Test
	public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("update").toFile());
		// The build's packaged resources file is served as the APK, and the downloaded file must
		// match it byte for byte.
		byte[] apk = Files.readAllBytes(Paths.get("target/resources.ap_"));
		backend.files().put("apk/baodianv8.apk", apk);
		backend.store().appVersion.put("version_code", "2");
		backend.store().appVersion.put("version_name", "2.0");
		backend.store().appVersion.put("update_content", "修复了已知问题");
		backend.store().putUser(backend.store().newUser("13800000148", "pw"));
		// The path the download must land on under external storage; its certificate is registered
		// before any download takes place.
		File download = new File(Environment.getExternalStorageDirectory(), "baodian/baodianv8.apk");
		signedAlike(download);

		Activity main = LoginTest.logIn("13800000148", "pw", false);
		// The update prompt is the first activity main starts after login; it is only peeked, so
		// the same intent can be used to return the dialog's result.
		assertTrue(Screens.until(20000, () -> shadowOf(main).peekNextStartedActivity() != null));
		Intent prompt = shadowOf(main).peekNextStartedActivity();
		Activity dialog = Screens.follow(main);
		assertTrue(dialog instanceof ConflictSoftDlg);
		assertEquals("修复了已知问题", Screens.text(dialog, "body_text"));
		Screens.click(dialog, "button_ok");
		assertTrue(dialog.isFinishing());
		// The dialog's result is passed back to main by hand, and main then opens the update
		// screen.
		shadowOf(main).receiveResult(prompt, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		Activity update = Screens.follow(main);
		assertTrue(update instanceof AppUpdateActivity);

		assertTrue(Screens.until(20000, () -> Screens.text(update, "appUpdateTextView").equals("下载完成")));
		assertArrayEquals(apk, Files.readAllBytes(download.toPath()));
		Intent install = shadowOf(update).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + download, install.getDataString());

		// This layout opens the version-explanation web page, whose URL is fetched to check the
		// page text.
		Screens.click(update, "appUpdateDownloadLayoutId");
		Activity explain = Screens.follow(update);
		assertTrue(explain instanceof VersionExplain_WebActivity);
		String url = shadowOf((WebView) Screens.view(explain, "webView10")).getLastLoadedUrl();
		assertTrue(TopUpPagesTest.fetch(url).contains("版本说明"));

		// With the published code lowered to 1, a check must report the latest version.
		backend.store().appVersion.put("version_code", "1");
		Screens.click(update, "appUpdateCheckLayoutId");
		assertTrue(Screens.until(10000, () -> Screens.text(update, "appUpdateTextView").equals("已是最新版本")));

		// The archive now reports a different certificate and the code is raised to 3, while the
		// version name stays 2.0. The first click finds the new version and the second downloads
		// it, but no install intent may follow.
		archive(download, new Signature(new byte[] { 9 }));
		backend.store().appVersion.put("version_code", "3");
		Screens.click(update, "appUpdateCheckLayoutId");
		assertTrue(Screens.until(10000, () -> Screens.text(update, "appUpdateTextView").equals("有新版本2.0")));
		Screens.click(update, "appUpdateCheckLayoutId");
		assertTrue(Screens.until(20000, () -> Screens.text(update, "appUpdateTextView").equals("下载完成")));
		assertEquals(null, shadowOf(update).getNextStartedActivity());

		// The certificates agree again, but the server file is deleted, so the download must end
		// with the progress bar hidden, no completion text and no install.
		signedAlike(download);
		assertTrue(backend.files().file("apk/baodianv8.apk").delete());
		Screens.click(update, "appUpdateCheckLayoutId");
		assertTrue(Screens.until(10000, () -> Screens.text(update, "appUpdateTextView").equals("有新版本2.0")));
		Screens.click(update, "appUpdateCheckLayoutId");
		View progress = update.findViewById(Screens.id("appUpdateDownloadProgressId"));
		assertTrue(Screens.until(20000, () -> progress.getVisibility() == View.GONE));
		assertNotEquals("下载完成", Screens.text(update, "appUpdateTextView"));
		assertEquals(null, shadowOf(update).getNextStartedActivity());
	}

	/**
	 * The phone: the installed app and the archive at the download path carry one certificate (Robolectric reads no
	 * APK signature itself).
	 */
	private static void signedAlike(File download) throws Exception {
		// The installed package and the archive report the same certificate, so their signatures
		// compare equal.
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Signature certificate = new Signature(new byte[] { 1, 2, 3, 4 });
		shadowOf(pm).getInternalMutablePackageInfo("com.jaldato.bdv8").signatures = new Signature[] { certificate };
		archive(download, certificate);
	}

	/** What the phone reads from the archive at the download path: this app, signed with the given certificate. */
	private static void archive(File download, Signature certificate) {
		PackageInfo archive = new PackageInfo();
		archive.packageName = "com.jaldato.bdv8";
		archive.signatures = new Signature[] { certificate };
		// Makes the package manager return this info when the archive at the download's absolute
		// path is read.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(download.getAbsolutePath(),
				archive);
	}
}
