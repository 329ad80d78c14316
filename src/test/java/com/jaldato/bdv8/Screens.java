/*
 * Runs the app's activities under Robolectric as a user on a phone would. phone() prepares the
 * running application once per test: the SIM id, service dispatch, and the contact and media
 * providers. Every entry point calls it first, so the static state below belongs to the current
 * test. start, launch, follow, open and tab start screens, while type, click, item, longItem,
 * menu, dialog and hold act on views found by resource name. idle and until advance the main
 * looper together with its clock. Intents no app screen takes are collected for otherApps, and one
 * awaiting a result is kept in request and requester until pick answers it.
 */
package com.jaldato.bdv8;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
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
		// The phone is set up first, so the storage and database below are made for this test's
		// application.
		phone();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File sd = Environment.getExternalStorageDirectory();
		sd.mkdirs();
		ShadowStatFs.registerStats(sd, 262144, 262144, 262144);
		// The product database is rebuilt on every call, so each launch starts from the schema and
		// rows again.
		productDatabase();
	}

	/** Starts the launcher activity named by the manifest. */
	public static Activity launch() throws Exception {
		device();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		// The first match is taken; a manifest with no launcher activity makes this throw
		// IndexOutOfBoundsException.
		String name = found.get(0).activityInfo.name;
		return start(Class.forName(name).asSubclass(Activity.class), main);
	}

	public static Activity start(Class<? extends Activity> cls, Intent intent) {
		phone();
		// setup() runs the activity through create, start, resume and becoming visible; idle(0)
		// then runs what those steps posted to the main looper.
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle(0);
		return activity;
	}

	/**
	 * Starts the screen of the app that {@code from} last asked for, or returns null when it asked for none. An intent
	 * that no screen of the app takes (a call, an SMS, a share, an install, a web page, a picker) goes to the other
	 * apps instead: {@link #otherApps()} lists it, and {@link #pick} answers it when it asked for a result.
	 */
	public static Activity follow(Activity from) throws Exception {
		phone();
		// Started intents are drained oldest first: the first one an app screen takes is started
		// and returned, and any later ones stay queued; each one before it is recorded for
		// otherApps.
		for (Intent next = shadowOf(from).getNextStartedActivity(); next != null;
				next = shadowOf(from).getNextStartedActivity()) {
			Class<? extends Activity> screen = screenFor(next);
			if (screen != null) {
				return start(screen, next);
			}
			toOtherApps.add(next);
			// Robolectric keeps for-result starts in its instrumentation's
			// startedActivitiesForResults list, read by reflection; the entry for this intent is
			// matched by identity and removed, so it is not seen again.
			List<ShadowActivity.IntentForResult> asked = ReflectionHelpers.getField(
					Shadow.extract(ShadowInstrumentation.getInstrumentation()), "startedActivitiesForResults");
			synchronized (asked) {
				for (int i = asked.size() - 1; i >= 0; i--) {
					if (asked.get(i).intent == next) {
						// A negative request code marks a plain start, so only a code of 0 or more
						// makes the intent the one pick answers, replacing any earlier one.
						if (asked.remove(i).requestCode >= 0) {
							request = next;
							requester = from;
						}
						break;
					}
				}
			}
		}
		return null;
	}

	/** The app's screen that takes the intent (by its component, or by the manifest's intent filters), or null. */
	public static Class<? extends Activity> screenFor(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName component = intent.getComponent();
		if (component == null) {
			// An intent with no component is resolved through the manifest's filters; one nothing
			// resolves goes to other apps.
			ResolveInfo found = app.getPackageManager().resolveActivity(intent, 0);
			if (found == null || found.activityInfo == null) {
				return null;
			}
			component = new ComponentName(found.activityInfo.packageName, found.activityInfo.name);
		}
		// A component in another package counts as another app, even when its class is on the
		// classpath.
		if (!app.getPackageName().equals(component.getPackageName())) {
			return null;
		}
		try {
			return Class.forName(component.getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException notInTheApp) {
			return null;
		}
	}

	/** The intents the app has sent to other apps since the last call, oldest first. */
	public static List<Intent> otherApps() {
		// The list is copied and then cleared, so each intent is returned once.
		List<Intent> out = new ArrayList<Intent>(toOtherApps);
		toOtherApps.clear();
		return out;
	}

	/**
	 * Starts a screen of the app by intent, as another app or a notification would: {@code cls} is its class name,
	 * in full or as the manifest's last part, the extras are strings.
	 */
	public static Activity open(String cls, Map<String, String> extras) throws Exception {
		phone();
		Application app = RuntimeEnvironment.getApplication();
		String name = cls;
		// Every activity in the manifest is checked, and the last whose name equals cls or ends
		// with a dot and cls wins; with no match, cls itself is used as the class name.
		for (ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_ACTIVITIES).activities) {
			if (a.name.equals(cls) || a.name.endsWith("." + cls)) {
				name = a.name;
			}
		}
		Intent intent = new Intent().setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		for (Map.Entry<String, String> e : extras.entrySet()) {
			intent.putExtra(e.getKey(), e.getValue());
		}
		return start(Class.forName(name).asSubclass(Activity.class), intent);
	}

	/**
	 * A tap on a link in the page of the web view showing: the URL goes to the view's client, and the view loads it
	 * when the client leaves it to the view. Returns whether the client took it.
	 */
	public static boolean link(Activity activity, String url) {
		// The activity's own view tree is searched first; the windows over it, latest first, are
		// searched only when it holds no WebView.
		WebView web = find(activity.getWindow().getDecorView(), WebView.class);
		for (View window : windows(activity)) {
			if (web == null) {
				web = find(window, WebView.class);
			}
		}
		if (web == null) {
			throw new AssertionError("no web view on " + activity.getClass().getSimpleName());
		}
		WebViewClient client = shadowOf(web).getWebViewClient();
		// A client returning true has handled the URL itself, and the view does not load it.
		boolean taken = client != null && client.shouldOverrideUrlLoading(web, url);
		if (!taken) {
			web.loadUrl(url);
		}
		idle(0);
		return taken;
	}

	/**
	 * Depth-first search that returns the first view of the class, the root included.
	 */
	private static <T extends View> T find(View v, Class<T> cls) {
		if (cls.isInstance(v)) {
			return cls.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The intent to another app that waits for an answer (see {@link #pick}), or null. */
	public static Intent request() {
		return request;
	}

	/**
	 * Answers the other app the screen asked for a result (gallery, camera, crop, contact picker): {@code what} is a
	 * contact id of the phone's book or a file. A camera or crop that names an output gets the file copied there; one
	 * that names none returns the picture (an output of the media store is written through it); a gallery returns the
	 * file as a picture of the phone's media store.
	 */
	public static void pick(String what) throws Exception {
		if (request == null) {
			throw new AssertionError("no screen waits for another app's answer");
		}
		// Request and requester are cleared before answering, so a second pick without a new
		// request fails, and the screen may ask again while it handles this result.
		Intent asked = request;
		Activity screen = requester;
		request = null;
		requester = null;
		Intent answer = new Intent();
		// A string of digits is a contact id: a request whose type or data mentions phone gets the
		// data row PHONE_ROW plus the id, so 2 gives row 102; any other gets the contact's own
		// URI.
		if (what.matches("\\d+")) {
			String kind = asked.getType() + " " + asked.getData();
			answer.setData(kind.contains("phone")
					? ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, ContactBook.PHONE_ROW + Long.parseLong(what))
					: ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(what)));
		} else {
			File file = new File(what);
			if (!file.isFile()) {
				throw new AssertionError("no file " + what);
			}
			Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			// An output in a content provider is written through the content resolver; a file
			// output gets the file copied to its path, with the folders made and any old file
			// replaced.
			if (output != null && "content".equals(output.getScheme())) {
				try (java.io.OutputStream to = RuntimeEnvironment.getApplication().getContentResolver()
						.openOutputStream(output)) {
					java.nio.file.Files.copy(file.toPath(), to);
				}
			} else if (output != null) {
				File to = new File(output.getPath());
				to.getParentFile().mkdirs();
				java.nio.file.Files.copy(file.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			} else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())
					|| asked.getBooleanExtra("return-data", false)) {
				answer.putExtra("data", BitmapFactory.decodeFile(file.getPath()));
			} else {
				// Otherwise the file is registered in the Gallery provider and returned as its
				// media-store URI.
				answer.setData(Gallery.add(file));
			}
		}
		// The answer always carries RESULT_OK, with the saved request intent.
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, answer);
		idle(0);
	}

	/**
	 * Presses a button of the latest dialog showing, of any kind: its positive or negative button where it has them;
	 * else, to cancel, its own close or cancel control, or the back key.
	 */
	public static void dialog(boolean ok) {
		Dialog dialog = null;
		// The loop keeps the last dialog in the list that is still showing.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			dialog = shown.isShowing() ? shown : dialog;
		}
		if (dialog == null) {
			throw new AssertionError("no dialog showing");
		}
		View button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(
				ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE) : null;
		// A missing or hidden button is replaced, when cancelling, by the dialog's own close or
		// cancel view; an OK with no visible button fails below.
		if (button == null || !button.isShown()) {
			button = ok ? null : control(dialog.getWindow().getDecorView());
		}
		if (button != null) {
			button.performClick();
		} else if (!ok) {
			// Back is sent as a key-down and a key-up, so handlers on either edge fire.
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else {
			throw new AssertionError("no ok button on " + dialog.getClass().getSimpleName());
		}
		idle(0);
	}

	/** The dialog's own close or cancel control (a shown view with a click listener, named so), or null. */
	private static View control(View v) {
		String name = "";
		try {
			// The entry name is lower-cased, so close and cancel match in any case; a view without
			// a resource id gets an empty name and never matches.
			name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()).toLowerCase() : "";
		} catch (android.content.res.Resources.NotFoundException numberedByTheCode) {
			// a view the code numbers itself
		}
		if (v.isShown() && v.hasOnClickListeners() && (name.contains("close") || name.contains("cancel"))) {
			return v;
		}
		// Depth-first; the first shown, clickable view named close or cancel wins.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = control(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The notifications the phone shows, the latest first, as its notification shade lists them. */
	public static List<StatusBarNotification> notifications() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		List<StatusBarNotification> out = new ArrayList<StatusBarNotification>(
				java.util.Arrays.asList(shadowOf(nm).getActiveNotifications()));
		// The active list is reversed before a stable sort on when, newest first, so of two
		// notifications with the same time, the later one in the active list comes first.
		Collections.reverse(out);
		out.sort((a, b) -> Long.compare(b.getNotification().when, a.getNotification().when));
		return out;
	}

	/** Taps notification {@code n} (from 0, see {@link #notifications()}): its intent is sent, and it clears if it auto-cancels. */
	public static void notification(int n) throws Exception {
		StatusBarNotification shown = notifications().get(n);
		Notification notification = shown.getNotification();
		// Sending the content intent starts what it names, as a tap would; a notification without
		// one only clears.
		if (notification.contentIntent != null) {
			notification.contentIntent.send();
		}
		// Only a notification flagged to auto-cancel is removed by the tap, by its tag and id.
		if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
			((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
					.cancel(shown.getTag(), shown.getId());
		}
		idle(0);
	}

	/**
	 * Runs the main looper, and for {@code millis} more lets background work finish and post back; the phone's clock
	 * goes on with the time that passes, so work the app has put off (delayed messages, on any thread) comes due.
	 */
	public static void idle(long millis) {
		phone();
		// last holds the time of the previous step, so each idleFor moves the looper clock by the
		// wall time that really passed, and messages delayed by 20 ms come due after a 20 ms
		// sleep.
		long last = System.currentTimeMillis();
		long end = last + millis;
		// As a do-while, a call with 0 idles the main looper exactly once and lets no time pass.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (millis > 0) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					// An interrupt ends the wait early, without running the looper again.
					return;
				}
				long now = System.currentTimeMillis();
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - last));
				last = now;
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the looper until {@code done} holds or {@code millis} pass; returns whether it held. */
	public static boolean until(long millis, java.util.function.BooleanSupplier done) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// Each round idles, checks, and then lets 50 ms pass on both clocks, so delayed work
			// can come due while the test waits.
			idle(0);
			if (done.getAsBoolean()) {
				return true;
			}
			idle(50);
		}
		// One last check at the deadline, so work that finished during the final sleep still
		// counts.
		return done.getAsBoolean();
	}

	/** A view's id by its name; a view whose id is given as a pinned string (android:id="@string/...") has that id. */
	public static int id(String name) {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", pkg);
		// Falls back to a string resource of the same name; getIdentifier returns 0 when neither
		// exists.
		return id != 0 ? id : RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "string", pkg);
	}

	/**
	 * The view with that id as a user finds it: on the activity's screen, or else in a window showing over it (a popup
	 * window, a dialog, a menu), the latest first.
	 */
	public static View view(Activity activity, String idName) {
		List<View> roots = new ArrayList<View>();
		roots.add(activity.getWindow().getDecorView());
		roots.addAll(windows(activity));
		View v = null;
		for (View root : roots) {
			// A later root is searched only while no visible match has been found. A visible view
			// on the activity's screen beats one in a window, and a hidden match is kept only
			// until a visible one turns up. findViewById gives a hidden fallback from the first
			// root that has the id.
			if (v == null || !v.isShown()) {
				View shown = shown(root, id(idName));
				v = shown != null ? shown : v == null ? root.findViewById(id(idName)) : v;
			}
		}
		if (v == null) {
			throw new AssertionError("no view " + idName + " on " + activity.getClass().getSimpleName()
					+ " or a window showing over it");
		}
		return v;
	}

	/** The first view with that id that a user sees (rows of a list share their views' ids), or null. */
	private static View shown(View v, int id) {
		if (v.getId() == id && v.isShown()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = shown(((ViewGroup) v).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The windows showing over the activity's screen (its dialogs, popup windows and menus, and those of no activity),
	 * the latest first. A window of another activity is not shown over this one.
	 */
	public static List<View> windows(Activity activity) {
		List<View> out = new ArrayList<View>();
		// WindowManagerGlobal's mViews holds every attached root view; it is read by reflection
		// and locked while it is walked.
		List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		synchronized (roots) {
			for (View root : roots) {
				ViewGroup.LayoutParams p = root.getLayoutParams();
				Activity owner = owner(root.getContext());
				// Base application windows, which are activity screens, are skipped, as are roots
				// that are detached or not visible and those whose context belongs to another
				// activity.
				if (p instanceof WindowManager.LayoutParams
						&& ((WindowManager.LayoutParams) p).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION
						&& root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE
						&& (owner == null || owner == activity)) {
					// Inserting at the front reverses mViews' order, so the latest window comes
					// first.
					out.add(0, root);
				}
			}
		}
		return out;
	}

	private static Activity owner(Context context) {
		// Context wrappers are unwrapped until an activity is found; a context of no activity
		// gives null.
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return context instanceof Activity ? (Activity) context : null;
	}

	/**
	 * Taps row {@code n} (its position in the list, counted from 0, headers included) of a list, grid or expandable
	 * list, or chooses item {@code n} of a spinner.
	 */
	public static void item(Activity activity, String listId, int n) {
		AdapterView<?> list = list(activity, listId);
		// A spinner has no row to tap; it only gets its selection set below.
		View row = list instanceof AbsSpinner ? null : row(list, n);
		// A width of 0 marks a row that was never laid out.
		if (row != null && row.getWidth() == 0) {
			// a row below the shown part of the list is laid out as the list would lay it out
			row.measure(View.MeasureSpec.makeMeasureSpec(Math.max(list.getWidth(), 480), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
		}
		// The row's own clickable view is used only when the list has no item-click listener;
		// otherwise performItemClick goes through the list.
		View own = row == null || list.getOnItemClickListener() != null ? null : clickable(row);
		if (list instanceof AbsSpinner) {
			list.setSelection(n);
		} else if (own != null) {
			// the row takes the tap on a view of its own
			own.performClick();
		} else {
			list.performItemClick(row, n, list.getItemIdAtPosition(n));
		}
		idle(0);
	}

	/** The list with that id, or the list inside it (a pull-to-refresh list wraps its list). */
	private static AdapterView<?> list(Activity activity, String listId) {
		View v = view(activity, listId);
		// A view that is not itself a list is searched for the first shown list inside it.
		AdapterView<?> list = v instanceof AdapterView ? (AdapterView<?>) v : firstList(v);
		if (list == null) {
			throw new AssertionError(listId + " is no list");
		}
		return list;
	}

	/** The view of the row that a tap on it reaches: of those with a click listener, the largest (the row's body). */
	private static View clickable(View v) {
		// A view with its own listener is taken without looking inside it; otherwise the child
		// with the largest area wins, and an earlier one is replaced only by a strictly larger
		// one.
		View best = v.hasOnClickListeners() ? v : null;
		if (best == null && v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = clickable(((ViewGroup) v).getChildAt(i));
				if (found != null && (best == null
						|| found.getWidth() * found.getHeight() > best.getWidth() * best.getHeight())) {
					best = found;
				}
			}
		}
		return best;
	}

	/** Long-presses row {@code n} of a list or grid: its long-click listener, or else its context menu. */
	public static void longItem(Activity activity, String listId, int n) {
		AdapterView<?> list = list(activity, listId);
		View row = row(list, n);
		long id = list.getItemIdAtPosition(n);
		if (list instanceof AbsListView) {
			// AbsListView's private performLongPress is called by reflection, as a real long press
			// would, so the long-click listener runs, and the context menu opens when there is
			// none.
			ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "performLongPress",
					ReflectionHelpers.ClassParameter.from(View.class, row),
					ReflectionHelpers.ClassParameter.from(int.class, n),
					ReflectionHelpers.ClassParameter.from(long.class, id));
		} else if (list.getOnItemLongClickListener() != null) {
			// Other adapter views only get their long-click listener called; with none, nothing
			// happens.
			list.getOnItemLongClickListener().onItemLongClick(list, row, n, id);
		}
		idle(0);
	}

	/**
	 * Chooses item {@code n} (from 0) of the menu showing: the list of the latest window showing a list (a context
	 * menu, a list or choice dialog, a popup list), or else the activity's options menu.
	 */
	public static void menu(Activity activity, int n) {
		// Windows come latest first, so the newest window showing a list takes the choice.
		for (View window : windows(activity)) {
			AdapterView<?> list = firstList(window);
			if (list != null) {
				list.performItemClick(row(list, n), n, list.getItemIdAtPosition(n));
				idle(0);
				return;
			}
		}
		// With no list window, a fresh menu from a PopupMenu is filled by the activity's own
		// create and prepare callbacks; n then counts only the visible items.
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
		if (items.isEmpty()) {
			throw new AssertionError("no menu showing on " + activity.getClass().getSimpleName());
		}
		// The item is delivered as the options panel would deliver it.
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, items.get(n));
		idle(0);
	}

	private static AdapterView<?> firstList(View v) {
		// Only a shown list counts, so hidden lists inside a window are passed over.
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
		// A position outside the adapter fails the test and names the list's size.
		if (n < 0 || list.getAdapter() == null || n >= list.getAdapter().getCount()) {
			throw new AssertionError("no row " + n + " in a list of "
					+ (list.getAdapter() == null ? 0 : list.getAdapter().getCount()));
		}
		idle(0);
		// The child index is n less the first visible position; a row outside the shown part comes
		// fresh from the adapter, with no view to reuse.
		View row = list.getChildAt(n - list.getFirstVisiblePosition());
		return row != null ? row : list.getAdapter().getView(n, null, list);
	}

	public static void type(Activity activity, String idName, String text) {
		((EditText) view(activity, idName)).setText(text);
	}

	public static void click(Activity activity, String idName) {
		// The looper is run after each click, so what the click posted has happened before the
		// next step.
		view(activity, idName).performClick();
		idle(0);
	}

	/** Holds a finger on the view for {@code millis} (a hold-to-talk button records meanwhile), then lifts it. */
	public static void hold(Activity activity, String idName, long millis) {
		View v = view(activity, idName);
		// Both touch events share one down time, as a single gesture's events do.
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Idling for the hold lets the phone's clock move on, so what the app does while the
		// finger is down, such as recording, takes that long.
		idle(millis);
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(),
				android.view.MotionEvent.ACTION_UP, 1, 1, 0));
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
		// A view that is not visible is skipped together with everything inside it.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String name = "";
			try {
				name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
			} catch (android.content.res.Resources.NotFoundException numberedByTheCode) {
				name = String.valueOf(v.getId());
			}
			// An empty text shows its hint instead, as the user would see it.
			CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
			out.add(t.getClass().getSimpleName() + " " + name + ": " + (s == null ? "" : s));
		}
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			// The rows, numbered as item, longitem and menu take them (a list not yet laid out has no row views).
			AdapterView<?> list = (AdapterView<?>) v;
			// At most 30 rows are listed, each joined with a bar on one line, under the same
			// position numbers item and menu use.
			for (int i = 0; i < Math.min(list.getCount(), 30); i++) {
				View row = list.getChildAt(i - list.getFirstVisiblePosition());
				List<String> texts = new ArrayList<String>();
				collect(row != null ? row : list.getAdapter().getView(i, null, list), texts);
				out.add("row " + i + ": " + String.join(" | ", texts));
			}
		} else if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** Lays the window out at a phone's size and writes what it shows into a PNG. */
	public static File screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Laid out at 480 by 800 pixels, whatever size the window had, so every screenshot has the
		// same size.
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
		// The current tab's content intent names the activity to start for that tab.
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
		// When the application info has no native-library folder, a lib folder under its data
		// folder is set.
		if (app.nativeLibraryDir == null) {
			app.nativeLibraryDir = new File(app.dataDir, "lib").getPath();
		}
		File lib = new File(app.nativeLibraryDir, "libipdb.so");
		lib.getParentFile().mkdirs();
		// The old file is deleted first, so each call builds the database from nothing.
		lib.delete();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(lib, null);
		try {
			standin.backend.FileServer.writeProductDatabase(db);
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		} finally {
			db.close();
		}
	}

	/** The services running on the phone, by class name. */
	private static final Map<String, Service> running = new LinkedHashMap<String, Service>();
	/**
	 * The start ids given to each running service, counting from 1 and dropped when it stops.
	 */
	private static final Map<String, Integer> startIds = new HashMap<String, Integer>();
	/**
	 * The intents sent to other apps, kept until otherApps reads them.
	 */
	private static final List<Intent> toOtherApps = new ArrayList<Intent>();
	/**
	 * The one intent to another app that awaits an answer, and the screen that sent it; pick reads
	 * and clears both.
	 */
	private static Intent request;
	private static Activity requester;
	/** The application the phone is set up for (a new one comes with each test). */
	private static Application phoneOf;

	/** The subscriber id (IMSI) of the phone's SIM, a made-up one. */
	public static final String SUBSCRIBER_ID = "460001234567890";

	/** Sets the phone up for the running application: its SIM, its services, its contact book and its gallery. */
	static void phone() {
		Application app = RuntimeEnvironment.getApplication();
		// Set up once per application; each test brings a new application, so its first call
		// resets all the static state above.
		if (app == phoneOf) {
			return;
		}
		phoneOf = app;
		running.clear();
		startIds.clear();
		toOtherApps.clear();
		request = null;
		requester = null;
		shadowOf((android.telephony.TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId(SUBSCRIBER_ID);
		services();
		// The contact book and the gallery are registered under the authorities the app queries.
		Robolectric.setupContentProvider(ContactBook.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
	}

	/**
	 * The phone's part in services, as Android's activity thread does it: a service the app starts is created and
	 * handed the start command on the main thread, a service it stops is destroyed there. Robolectric only records
	 * the calls (in its instrumentation's two lists); the lists are swapped for ones that also post the call to the
	 * main looper, so the records stay for the tests that read them.
	 */
	private static void services() {
		Object shadow = Shadow.extract(ShadowInstrumentation.getInstrumentation());
		List<Intent.FilterComparison> started = ReflectionHelpers.getField(shadow, "startedServices");
		List<Intent.FilterComparison> stopped = ReflectionHelpers.getField(shadow, "stoppedServices");
		// The old records are copied into the new lists through add, so calls recorded before the
		// swap are also posted; synchronizedList guards adds from background threads.
		ReflectionHelpers.setField(shadow, "startedServices", Collections.synchronizedList(new Calls(started, true)));
		ReflectionHelpers.setField(shadow, "stoppedServices", Collections.synchronizedList(new Calls(stopped, false)));
	}

	/** A list of recorded service calls that posts each new call to the main looper. */
	private static final class Calls extends ArrayList<Intent.FilterComparison> {
		/**
		 * True for the list of starts, false for the list of stops.
		 */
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
			// The call is only posted and runs when the main looper next idles; the record is
			// added at once.
			new Handler(Looper.getMainLooper()).post(() -> service(intent, start));
			return super.add(call);
		}
	}

	private static void service(Intent intent, boolean start) {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName component = intent.getComponent();
		// A service intent with no component is resolved through the manifest; one that resolves
		// to nothing is ignored.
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
			// A service is created once; later starts reuse the same instance.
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
			// merge counts the starts: the first gets id 1 and the second id 2, until a stop
			// resets the count.
			int id = startIds.merge(name, 1, Integer::sum);
			service.onStartCommand(intent, 0, id);
			// A service that stopped itself during onStartCommand is destroyed at once.
			if (shadowOf(service).isStoppedBySelf()) {
				stop(name);
			}
		} else if (service != null) {
			stop(name);
		}
		// The running services are published to ActivityManager, so the app's own check for a
		// running service sees them.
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
		// The service is removed from the map before onDestroy, so a start made from onDestroy
		// creates a new one.
		service.onDestroy();
	}

	/** The service of that class the phone runs, or null. */
	public static <T extends Service> T running(Class<T> cls) {
		// Gives null when no service of that class runs.
		return cls.cast(running.get(cls.getName()));
	}

	/**
	 * The phone's microphone, under the app's recorder (robolectric.properties names it): what it records (silence, in
	 * the format asked for, AMR-NB) goes to the file the app names, the header when it starts, a frame each 20 ms when
	 * it stops, as a phone's recorder writes them. Other formats are recorded into no file.
	 */
	@org.robolectric.annotation.Implements(android.media.MediaRecorder.class)
	public static final class Microphone extends org.robolectric.shadows.ShadowMediaRecorder {
		private FileOutputStream out;
		private long started;

		@org.robolectric.annotation.Implementation
		@Override
		protected void start() {
			super.start();
			// Only AMR-NB with a named output gets a file; the six-byte header is written when
			// recording starts.
			if (getOutputFormat() == android.media.MediaRecorder.OutputFormat.AMR_NB && getOutputPath() != null) {
				try {
					out = new FileOutputStream(getOutputPath());
					out.write("#!AMR\n".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
				} catch (java.io.IOException e) {
					throw new IllegalStateException(e);
				}
				started = System.currentTimeMillis();
			}
		}

		@org.robolectric.annotation.Implementation
		@Override
		protected void stop() {
			super.stop();
			if (out != null) {
				try (FileOutputStream file = out) {
					byte[] frame = new byte[32];
					frame[0] = 0x3C; // a 12.2 kbit/s frame, its 244 bits of speech silent
					// One 32-byte frame for each 20 ms begun: a one-second recording writes 50
					// frames after the header, 1606 bytes in all.
					for (long t = started; t < System.currentTimeMillis(); t += 20) {
						file.write(frame);
					}
				} catch (java.io.IOException e) {
					throw new IllegalStateException(e);
				}
				// Cleared after writing, so a second stop adds nothing to the file.
				out = null;
			}
		}
	}

	/**
	 * The phone's contact book (authority com.android.contacts), as the app's queries read it: contacts with a mobile
	 * number each (rows of data/phones, one per number) and one with a landline only.
	 */
	public static final class ContactBook extends ContentProvider {
		/** The id of a contact's phone row is this plus the contact's id. */
		static final long PHONE_ROW = 100;
		/** id, name, number. */
		public static final String[][] CONTACTS = { { "1", "张伟", "139 1111 0001" }, { "2", "李娜", "+86 13911110002" },
				{ "3", "王芳", "13911110003" }, { "4", "刘洋", "0755-86001234" } };
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// An in-memory database, made again each time the provider is created.
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, raw_contact_id INTEGER,"
					+ " display_name TEXT, sort_key TEXT, data1 TEXT, data2 INTEGER, mimetype TEXT, photo_id INTEGER,"
					+ " lookup TEXT)");
			// The contacts view groups the data rows by contact, one row per contact, each with
			// has_phone_number set to 1.
			db.execSQL("CREATE VIEW contacts AS SELECT contact_id AS _id, display_name, sort_key, photo_id, lookup,"
					+ " 1 AS has_phone_number FROM data GROUP BY contact_id");
			for (String[] c : CONTACTS) {
				// A number beginning with 0 is stored as a home number and any other as mobile, so
				// contact 4 has only a landline.
				boolean mobile = !c[2].startsWith("0");
				// Data row ids are PHONE_ROW plus the contact id, 101 to 104, matching what pick
				// hands back.
				db.execSQL("INSERT INTO data VALUES (?, ?, ?, ?, ?, ?, ?, ?, 0, ?)", new Object[] {
						PHONE_ROW + Long.parseLong(c[0]), c[0], c[0], c[1], c[1], c[2],
						mobile ? Phone.TYPE_MOBILE : Phone.TYPE_HOME, Phone.CONTENT_ITEM_TYPE, "lookup" + c[0] });
			}
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			List<String> path = uri.getPathSegments();
			// Paths under contacts read the view; every other path reads the data table.
			String table = path.get(0).equals("contacts") ? "contacts" : "data";
			String last = path.get(path.size() - 1);
			// A path contacts/id/sub gives an empty cursor for photo; any other sub-path reads
			// that contact's data rows.
			if (path.size() > 2 && path.get(0).equals("contacts")) {
				if (last.equals("photo")) {
					return new MatrixCursor(projection == null ? new String[] { "data15" } : projection);
				}
				table = "data";
				selection = DatabaseUtils.concatenateWhere(selection, "contact_id = " + Long.parseLong(path.get(1)));
			} else if (last.matches("\\d+")) {
				selection = DatabaseUtils.concatenateWhere(selection, "_id = " + last);
			}
			return db.query(table, projection, selection, args, null, null, sort);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * The phone's media store (authority media): the pictures a gallery pick hands over and the ones the app saves,
	 * each a file with its path in {@code _data}.
	 */
	public static final class Gallery extends ContentProvider {
		/**
		 * A picture's row id is its position in this list plus 1; the list is static, shared by
		 * provider instances and cleared when one is created.
		 */
		private static final List<String> pictures = new ArrayList<String>();

		static Uri add(File file) {
			synchronized (pictures) {
				// A file already listed keeps its row, and a new one is appended: the first file
				// gets 1, and adding it again still gives 1.
				int row = pictures.indexOf(file.getAbsolutePath()) + 1;
				if (row == 0) {
					pictures.add(file.getAbsolutePath());
					row = pictures.size();
				}
				return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
			}
		}

		/** A scan of a file (the intent to a camera asks for one, for its output): the file's row, added if new. */
		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			if ("scan_file".equals(method)) {
				out.putParcelable(Intent.EXTRA_STREAM, add(new File(arg)));
			}
			return out;
		}

		@Override
		public boolean onCreate() {
			synchronized (pictures) {
				pictures.clear();
			}
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Without a projection only _id and _data are returned; columns it does not know come
			// back as null.
			String[] columns = projection == null ? new String[] { "_id", "_data" } : projection;
			MatrixCursor out = new MatrixCursor(columns);
			synchronized (pictures) {
				for (int i = 0; i < pictures.size(); i++) {
					// The last path segment picks one row by id, or every row when it is media.
					if (uri.getLastPathSegment().equals(String.valueOf(i + 1)) || uri.getLastPathSegment().equals("media")) {
						Object[] row = new Object[columns.length];
						for (int c = 0; c < columns.length; c++) {
							row[c] = columns[c].equals("_id") ? (Object) (i + 1)
									: columns[c].equals("_data") ? pictures.get(i)
									: columns[c].equals("_display_name") ? new File(pictures.get(i)).getName() : null;
						}
						out.addRow(row);
					}
				}
			}
			return out;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Inserting reserves the next IMG_n.jpg name under DCIM/Camera and returns its row;
			// the file itself is written later through openFile.
			File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
			dir.mkdirs();
			synchronized (pictures) {
				return add(new File(dir, "IMG_" + (pictures.size() + 1) + ".jpg"));
			}
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			synchronized (pictures) {
				// The row id less 1 indexes the list, so an unknown id throws
				// IndexOutOfBoundsException rather than FileNotFoundException.
				File file = new File(pictures.get(Integer.parseInt(uri.getLastPathSegment()) - 1));
				return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
			}
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// Reports one row updated and changes nothing.
			return 1;
		}
	}
}
