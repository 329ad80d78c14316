package com.jaldato.bdv8;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTabHost;

/** Drives the app's real screens the way a user would: start, type, click, follow, read, screenshot. */
public final class Screens {
	private Screens() {}

	/** The phone the app runs on: an SD card is mounted, with 1 GiB free, and the product database is installed. */
	public static void device() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File sd = Environment.getExternalStorageDirectory();
		sd.mkdirs();
		ShadowStatFs.registerStats(sd, 262144, 262144, 262144);
		productDatabase();
	}

	/** Starts the launcher activity named by the manifest. */
	public static Activity launch() throws Exception {
		device();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		String name = found.get(0).activityInfo.name;
		return start(Class.forName(name).asSubclass(Activity.class), main);
	}

	public static Activity start(Class<? extends Activity> cls, Intent intent) {
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle(0);
		return activity;
	}

	/** Starts the activity that {@code from} last asked for, or returns null when it asked for none. */
	public static Activity follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}

	/** Runs the main looper, and for {@code millis} more lets background work finish and post back. */
	public static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (millis > 0) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the looper until {@code done} holds or {@code millis} pass; returns whether it held. */
	public static boolean until(long millis, java.util.function.BooleanSupplier done) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			idle(0);
			if (done.getAsBoolean()) {
				return true;
			}
			idle(50);
		}
		return done.getAsBoolean();
	}

	public static int id(String name) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
				RuntimeEnvironment.getApplication().getPackageName());
	}

	public static View view(Activity activity, String idName) {
		View v = activity.findViewById(id(idName));
		if (v == null) {
			throw new AssertionError("no view " + idName + " on " + activity.getClass().getSimpleName());
		}
		return v;
	}

	public static void type(Activity activity, String idName, String text) {
		((EditText) view(activity, idName)).setText(text);
	}

	public static void click(Activity activity, String idName) {
		view(activity, idName).performClick();
		idle(0);
	}

	public static String text(Activity activity, String idName) {
		return ((TextView) view(activity, idName)).getText().toString();
	}

	/** The texts a user sees on the screen, one line per visible text view. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
			CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
			out.add(t.getClass().getSimpleName() + " " + name + ": " + (s == null ? "" : s));
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** Lays the window out at a phone's size and writes what it shows into a PNG. */
	public static File screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/**
	 * Chooses a tab through its bottom button and starts the screen the tab host now shows (Robolectric's tab host
	 * keeps the tabs' intents but starts no activity in them).
	 */
	public static Activity tab(Activity main, String button) throws Exception {
		Screens.click(main, button);
		ShadowTabHost tabs = Shadow.extract(((TabActivity) main).getTabHost());
		Intent content = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(tabs.getCurrentTabSpec())).getContentAsIntent();
		return Screens.start(Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content);
	}

	/**
	 * The phone's installer part: the product database the app ships as libipdb.so in its native-library folder,
	 * made from its schema and rows (src/main/resources/ipdb.sql); the app copies it to ipdb.db at its first start.
	 */
	static void productDatabase() {
		android.content.pm.ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
		if (app.nativeLibraryDir == null) {
			app.nativeLibraryDir = new File(app.dataDir, "lib").getPath();
		}
		File lib = new File(app.nativeLibraryDir, "libipdb.so");
		lib.getParentFile().mkdirs();
		lib.delete();
		String script;
		try (java.io.InputStream in = Screens.class.getResourceAsStream("/ipdb.sql")) {
			script = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(lib, null);
		db.beginTransaction();
		try {
			for (String sql : script.replaceAll("(?m)^--.*$", "").split(";\\s*\\n")) {
				if (!sql.isBlank()) {
					db.execSQL(sql);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}
}
