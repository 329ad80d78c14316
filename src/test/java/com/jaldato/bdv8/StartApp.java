/*
 * Drives the app from a script of steps instead of asserting, printing what each screen shows. A
 * deque of activities kept beside Robolectric acts as the back stack. When a screen finishes, its
 * result goes to the screen beneath it, which is then resumed. After every step, any activity the
 * step started becomes the front screen and the old one is pushed. show prints the report, and the
 * toast and notified fields make each report list only toasts and notifications not printed
 * before.
 */
package com.jaldato.bdv8;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.TabActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

/**
 * The program's start (not a test; the default test run leaves it out): starts the stand-in backend, launches the
 * app's launcher activity from the manifest in Robolectric, then carries out the steps given in -Dsteps, separated
 * by ';' (the README lists them). After the start and after each step it prints the texts on the screen and in the
 * windows showing over it, the latest toast, new notifications and intents to other apps, and writes
 * target/screen-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * The last toast already printed, compared by identity so a toast is printed once even when no
	 * newer one appears.
	 */
	private Toast toast;
	/**
	 * Notifications already printed. add returns false for one seen before, which keeps it out of
	 * later reports.
	 */
	private final Set<Notification> notified = new HashSet<Notification>();

	@Test
	public void start() throws Exception {
		Backend.start(new File("target/backend"));
		Deque<Activity> back = new ArrayDeque<Activity>();
		Activity screen = Screens.launch();
		int n = 0;
		show(screen, n++, "start");
		// With no steps the run gives only the start report and screenshot 0.
		String steps = System.getProperty("steps", "");
		for (String step : steps.split(";")) {
			step = step.trim();
			// Splits into at most three parts: the verb, its first argument and the rest, so typed
			// text or an extras list may contain spaces. For example, "type name a b" gives
			// ["type", "name", "a b"].
			String[] p = step.split(" ", 3);
			// Empty steps, from doubled or trailing ';', get no report and no screenshot.
			if (p[0].isEmpty()) {
				continue;
			}
			try {
				screen = step(screen, back, p);
			} catch (AssertionError | IndexOutOfBoundsException | NumberFormatException cannot) {
				// A step that fails is reported as cannot, and the loop continues with the same
				// screen and no screenshot for that step.
				System.out.println("== " + step + ": cannot: " + cannot);
				continue;
			}
			// A screen that closed hands its result to the one below it, as Android does.
			while (screen.isFinishing() && !back.isEmpty()) {
				Activity below = back.pop();
				try {
					shadowOf(below).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
							shadowOf(screen).getResultIntent());
				} catch (RuntimeException notStartedForResult) {
					// it was not started for a result
				}
				// and it comes to the front again
				new android.app.Instrumentation().callActivityOnResume(below);
				screen = below;
			}
			// Idles with no extra wait. Any activity started by the step then becomes the front
			// screen, with the previous one pushed beneath it.
			Screens.idle(0);
			Activity next = Screens.follow(screen);
			if (next != null) {
				back.push(screen);
				screen = next;
			}
			// n counts the reports, so screen-N.png belongs to the Nth report, with the start as
			// 0.
			show(screen, n++, step);
		}
	}

	/** Carries out one step on the screen; returns the screen it leaves showing. */
	private static Activity step(Activity screen, Deque<Activity> back, String[] p) throws Exception {
		// p[1] and p[2] are read without length checks. A missing argument throws
		// IndexOutOfBoundsException, and a bad number throws NumberFormatException; start reports
		// both as cannot.
		switch (p[0]) {
		case "type":
			Screens.type(screen, p[1], p.length > 2 ? p[2] : "");
			break;
		case "click":
			Screens.click(screen, p[1]);
			break;
		case "hold":
			Screens.hold(screen, p[1], Long.parseLong(p[2]));
			break;
		case "tab":
			// When the front screen is a tab's content and the tab host lies just beneath it, the
			// host is popped and pushed back once, so the tab switch runs on the host without
			// stacking it twice.
			if (!(screen instanceof TabActivity) && back.peek() instanceof TabActivity) {
				screen = back.pop();
			}
			back.push(screen);
			return Screens.tab(screen, p[1]);
		case "back":
			// Sends both down and up, as one full key press.
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "dialog":
			// Any word other than ok counts as the negative button.
			Screens.dialog(p[1].equals("ok"));
			break;
		case "wait":
			Screens.idle(Long.parseLong(p[1]));
			break;
		case "item":
			Screens.item(screen, p[1], Integer.parseInt(p[2]));
			break;
		case "longitem":
			Screens.longItem(screen, p[1], Integer.parseInt(p[2]));
			break;
		case "menu":
			Screens.menu(screen, Integer.parseInt(p[1]));
			break;
		case "open":
			Map<String, String> extras = new LinkedHashMap<String, String>();
			if (p.length > 2) {
				// Extras are written as key=value pairs separated by runs of spaces, so "open X
				// a=1 b=two" gives a=1 and b=two in that order. A pair without '=' makes
				// substring(0, -1) throw, which is reported as cannot.
				for (String pair : p[2].trim().split(" +")) {
					int eq = pair.indexOf('=');
					extras.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
			Activity opened = Screens.open(p[1], extras);
			back.push(screen);
			return opened;
		case "link":
			if (!Screens.link(screen, p[1])) {
				// The URL is printed only when Screens.link returns false.
				System.out.println("   the web view loads " + p[1]);
			}
			break;
		case "pick":
			Screens.pick(p[1]);
			break;
		case "notification":
			Screens.notification(Integer.parseInt(p[1]));
			break;
		default:
			// An unknown verb throws AssertionError, so it goes through the same cannot report as
			// other failed steps.
			throw new AssertionError("no such step: " + p[0]);
		}
		return screen;
	}

	private void show(Activity screen, int n, String step) throws Exception {
		System.out.println("== " + step + " -> " + screen.getClass().getName());
		for (String line : Screens.texts(screen)) {
			System.out.println("   " + line);
		}
		for (View window : Screens.windows(screen)) {
			System.out.println("   over it, " + window.getClass().getSimpleName() + ":");
			for (String line : Screens.texts(window)) {
				System.out.println("      " + line);
			}
		}
		// A toast is printed only when it differs from the one printed last.
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
			toast = ShadowToast.getLatestToast();
			System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
		}
		List<StatusBarNotification> shown = Screens.notifications();
		for (int i = 0; i < shown.size(); i++) {
			Notification note = shown.get(i).getNotification();
			// The index printed is the notification's position in the current list, not a running
			// count.
			if (notified.add(note)) {
				Bundle e = note.extras;
				CharSequence title = e == null ? null : e.getCharSequence(Notification.EXTRA_TITLE);
				System.out.println("   notification " + i + ": " + (title == null ? note.tickerText
						: title + " / " + e.getCharSequence(Notification.EXTRA_TEXT)));
			}
		}
		for (Intent other : Screens.otherApps()) {
			System.out.println("   to another app, " + otherApp(other)
					+ (other == Screens.request() ? " (waits for an answer: pick FILE_OR_CONTACT_ID)" : ""));
		}
		System.out.println("   screenshot: " + Screens.screenshot(screen, new File("target/screen-" + n + ".png")));
	}

	/** What the intent asks of another app, in a word, with its action, data, type and extras. */
	private static String otherApp(Intent intent) {
		Intent i = intent;
		// A chooser is unwrapped, so the kind and the extras describe the intent being shared, not
		// the chooser.
		if (Intent.ACTION_CHOOSER.equals(i.getAction()) && i.getParcelableExtra(Intent.EXTRA_INTENT) != null) {
			i = i.getParcelableExtra(Intent.EXTRA_INTENT);
		}
		// String.valueOf turns a missing action into "null", so the equals checks below never meet
		// null.
		String action = String.valueOf(i.getAction());
		Uri data = i.getData();
		String scheme = data == null ? "" : String.valueOf(data.getScheme());
		// The first match wins. A tel: URI counts as a call whatever its action, and an http URI
		// counts as web only when no earlier rule matched, such as a send action.
		String kind = action.equals(Intent.ACTION_CALL) || action.equals(Intent.ACTION_DIAL) || scheme.equals("tel")
				? "call"
				: scheme.startsWith("sms") || "vnd.android-dir/mms-sms".equals(i.getType()) ? "SMS"
				: action.equals(Intent.ACTION_SEND) || action.equals(Intent.ACTION_SEND_MULTIPLE) ? "share"
				: "application/vnd.android.package-archive".equals(i.getType())
						|| action.equals(Intent.ACTION_INSTALL_PACKAGE) ? "install"
				: scheme.startsWith("http") ? "web"
				: "other";
		StringBuilder out = new StringBuilder(kind).append(": ").append(action);
		if (data != null) {
			out.append(' ').append(data);
		}
		if (i.getType() != null) {
			out.append(' ').append(i.getType());
		}
		if (i.getExtras() != null) {
			for (String key : i.getExtras().keySet()) {
				out.append(' ').append(key).append('=').append(i.getExtras().get(key));
			}
		}
		return out.toString();
	}
}
