package com.jaldato.bdv8;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

/** Drives the app's real screens the way a user would: start, type, click, follow, read, screenshot. */
public final class Screens {
	private Screens() {}

	/** The phone the app runs on: an SD card is mounted, with 1 GiB free, and the product database is installed. */
	public static void device() {
		services();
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
		services();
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
		services();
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

	/**
	 * The view with that id as a user finds it: on the activity's screen, or else in a window showing over it (a popup
	 * window, a dialog, a menu), the latest first.
	 */
	public static View view(Activity activity, String idName) {
		View v = activity.findViewById(id(idName));
		for (View window : windows()) {
			if (v == null) {
				v = window.findViewById(id(idName));
			}
		}
		if (v == null) {
			throw new AssertionError("no view " + idName + " on " + activity.getClass().getSimpleName()
					+ " or a window showing over it");
		}
		return v;
	}

	/** The windows showing over the screens (dialogs, popup windows, menus), the latest first. */
	public static List<View> windows() {
		List<View> out = new ArrayList<View>();
		List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		synchronized (roots) {
			for (View root : roots) {
				ViewGroup.LayoutParams p = root.getLayoutParams();
				if (p instanceof WindowManager.LayoutParams
						&& ((WindowManager.LayoutParams) p).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION
						&& root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE) {
					out.add(0, root);
				}
			}
		}
		return out;
	}

	/**
	 * Taps row {@code n} (its position in the list, counted from 0, headers included) of a list, grid or expandable
	 * list, or chooses item {@code n} of a spinner.
	 */
	public static void item(Activity activity, String listId, int n) {
		AdapterView<?> list = (AdapterView<?>) view(activity, listId);
		if (list instanceof AbsSpinner) {
			list.setSelection(n);
		} else {
			list.performItemClick(row(list, n), n, list.getItemIdAtPosition(n));
		}
		idle(0);
	}

	/** Long-presses row {@code n} of a list or grid: its long-click listener, or else its context menu. */
	public static void longItem(Activity activity, String listId, int n) {
		AdapterView<?> list = (AdapterView<?>) view(activity, listId);
		View row = row(list, n);
		long id = list.getItemIdAtPosition(n);
		if (list instanceof AbsListView) {
			ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "performLongPress",
					ReflectionHelpers.ClassParameter.from(View.class, row),
					ReflectionHelpers.ClassParameter.from(int.class, n),
					ReflectionHelpers.ClassParameter.from(long.class, id));
		} else if (list.getOnItemLongClickListener() != null) {
			list.getOnItemLongClickListener().onItemLongClick(list, row, n, id);
		}
		idle(0);
	}

	/**
	 * Chooses item {@code n} (from 0) of the menu showing: the list of the latest window showing a list (a context
	 * menu, a list or choice dialog, a popup list), or else the activity's options menu.
	 */
	public static void menu(Activity activity, int n) {
		for (View window : windows()) {
			AdapterView<?> list = firstList(window);
			if (list != null) {
				list.performItemClick(row(list, n), n, list.getItemIdAtPosition(n));
				idle(0);
				return;
			}
		}
		Menu options = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		if (!activity.onCreateOptionsMenu(options) || !activity.onPrepareOptionsMenu(options)) {
			throw new AssertionError("no menu showing on " + activity.getClass().getSimpleName());
		}
		List<MenuItem> items = new ArrayList<MenuItem>();
		for (int i = 0; i < options.size(); i++) {
			if (options.getItem(i).isVisible()) {
				items.add(options.getItem(i));
			}
		}
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, items.get(n));
		idle(0);
	}

	private static AdapterView<?> firstList(View v) {
		if (v instanceof AdapterView && v.isShown()) {
			return (AdapterView<?>) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				AdapterView<?> found = firstList(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The row view at position {@code n}: the one the list shows, or else one its adapter makes. */
	private static View row(AdapterView<?> list, int n) {
		if (n < 0 || list.getAdapter() == null || n >= list.getAdapter().getCount()) {
			throw new AssertionError("no row " + n + " in a list of "
					+ (list.getAdapter() == null ? 0 : list.getAdapter().getCount()));
		}
		idle(0);
		View row = list.getChildAt(n - list.getFirstVisiblePosition());
		return row != null ? row : list.getAdapter().getView(n, null, list);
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

	/** The texts a window shows (a dialog's, a popup's), one line per visible text view. */
	public static List<String> texts(View window) {
		List<String> out = new ArrayList<String>();
		collect(window, out);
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

	/** The services running on the phone, by class name. */
	private static final Map<String, Service> running = new LinkedHashMap<String, Service>();
	private static final Map<String, Integer> startIds = new HashMap<String, Integer>();
	/** The instrumentation whose service calls the phone carries out (a new one comes with each test). */
	private static Object wired;

	/**
	 * The phone's part in services, as Android's activity thread does it: a service the app starts is created and
	 * handed the start command on the main thread, a service it stops is destroyed there. Robolectric only records
	 * the calls (in its instrumentation's two lists); the lists are swapped for ones that also post the call to the
	 * main looper, so the records stay for the tests that read them.
	 */
	static void services() {
		Object shadow = Shadow.extract(ShadowInstrumentation.getInstrumentation());
		if (shadow == wired) {
			return;
		}
		synchronized (running) {
			running.clear();
			startIds.clear();
		}
		List<Intent.FilterComparison> started = ReflectionHelpers.getField(shadow, "startedServices");
		List<Intent.FilterComparison> stopped = ReflectionHelpers.getField(shadow, "stoppedServices");
		ReflectionHelpers.setField(shadow, "startedServices", Collections.synchronizedList(new Calls(started, true)));
		ReflectionHelpers.setField(shadow, "stoppedServices", Collections.synchronizedList(new Calls(stopped, false)));
		wired = shadow;
	}

	/** A list of recorded service calls that posts each new call to the main looper. */
	private static final class Calls extends ArrayList<Intent.FilterComparison> {
		private final boolean start;

		Calls(List<Intent.FilterComparison> before, boolean start) {
			this.start = start;
			for (Intent.FilterComparison call : before) {
				add(call);
			}
		}

		@Override
		public boolean add(Intent.FilterComparison call) {
			Intent intent = call.getIntent();
			new Handler(Looper.getMainLooper()).post(() -> service(intent, start));
			return super.add(call);
		}
	}

	private static void service(Intent intent, boolean start) {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName component = intent.getComponent();
		if (component == null) {
			ResolveInfo found = app.getPackageManager().resolveService(intent, 0);
			if (found == null) {
				return;
			}
			component = new ComponentName(found.serviceInfo.packageName, found.serviceInfo.name);
		}
		String name = component.getClassName();
		Service service = running.get(name);
		if (start) {
			if (service == null) {
				try {
					service = Class.forName(name).asSubclass(Service.class).getDeclaredConstructor().newInstance();
				} catch (ReflectiveOperationException notInTheApp) {
					return;
				}
				ServiceController.of(service, intent);
				running.put(name, service);
				service.onCreate();
			}
			int id = startIds.merge(name, 1, Integer::sum);
			service.onStartCommand(intent, 0, id);
			if (shadowOf(service).isStoppedBySelf()) {
				stop(name);
			}
		} else if (service != null) {
			stop(name);
		}
		List<ActivityManager.RunningServiceInfo> infos = new ArrayList<ActivityManager.RunningServiceInfo>();
		for (Service s : running.values()) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = new ComponentName(app, s.getClass());
			info.started = true;
			infos.add(info);
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(infos);
	}

	private static void stop(String name) {
		Service service = running.remove(name);
		startIds.remove(name);
		service.onDestroy();
	}

	/** The service of that class the phone runs, or null. */
	public static <T extends Service> T running(Class<T> cls) {
		return cls.cast(running.get(cls.getName()));
	}
}
