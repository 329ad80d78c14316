package com.jaldato.bdv8;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.backend.Backend;

/**
 * The program's start (not a test; the default test run leaves it out): starts the stand-in backend, launches the
 * app's launcher activity from the manifest in Robolectric, then carries out the steps given in -Dsteps
 * ("type ID TEXT", "click ID", "tab BUTTON_ID", "back", "dialog ok|cancel", "wait MILLIS", separated by ';'). After the start and after each step it prints the
 * texts on the screen and writes target/screen-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Backend.start(new File("target/backend"));
		java.util.Deque<Activity> back = new java.util.ArrayDeque<Activity>();
		Activity screen = Screens.launch();
		int n = 0;
		show(screen, n++, "start");
		String steps = System.getProperty("steps", "");
		for (String step : steps.split(";")) {
			String[] p = step.trim().split(" ", 3);
			if (p[0].isEmpty()) {
				continue;
			}
			if (p[0].equals("type")) {
				Screens.type(screen, p[1], p.length > 2 ? p[2] : "");
			} else if (p[0].equals("click")) {
				Screens.click(screen, p[1]);
			} else if (p[0].equals("tab")) {
				if (!(screen instanceof TabActivity) && back.peek() instanceof TabActivity) {
					screen = back.pop();
				}
				back.push(screen);
				screen = Screens.tab(screen, p[1]);
			} else if (p[0].equals("back")) {
				screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else if (p[0].equals("dialog")) {
				ShadowAlertDialog.getLatestAlertDialog().getButton(p[1].equals("ok")
						? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
			} else if (p[0].equals("wait")) {
				Screens.idle(Long.parseLong(p[1]));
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
				screen = below;
			}
			Screens.idle(0);
			Activity next = Screens.follow(screen);
			if (next != null) {
				back.push(screen);
				screen = next;
			}
			show(screen, n++, step.trim());
		}
	}

	private static void show(Activity screen, int n, String step) throws Exception {
		System.out.println("== " + step + " -> " + screen.getClass().getName());
		for (String line : Screens.texts(screen)) {
			System.out.println("   " + line);
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("   dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		}
		System.out.println("   screenshot: " + Screens.screenshot(screen, new File("target/screen-" + n + ".png")));
	}
}
