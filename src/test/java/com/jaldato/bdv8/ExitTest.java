/*
 * Logs a user in against a backend started in a temp directory, opens a tab and presses back
 * twice: the first prompt is cancelled and the tab stays, the second is confirmed and the tab
 * finishes. The application shadow's stopped-service queue is drained before the presses, so
 * afterwards only stops caused by the exit are examined, and one of them must be IMChatService.
 */
package com.jaldato.bdv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.jaldato.im.service.IMChatService;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import standin.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	/** The back key on a tab asks whether to leave; "cancel" stays, "confirm" stops the IM services and exits. */
	@Test
	public void backKeyAsksAndExits() throws Exception {
		Backend backend = Backend.start(Files.createTempDirectory("exit").toFile());
		backend.store().putUser(backend.store().newUser("13800000005", "pw5"));
		Activity main = LoginTest.logIn("13800000005", "pw5", false);
		Activity partners = Screens.tab(main, "RadioButton01");
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// The empty loop drains services already recorded as stopped during login, so the scan
		// after confirming sees only the stops caused by leaving.
		while (app.getNextStoppedService() != null) {
		}

		AlertDialog ask = back(partners);
		assertEquals("确定要退出吗？", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.idle(0);
		assertFalse(ask.isShowing());
		assertFalse(partners.isFinishing());

		back(partners).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(0);
		assertTrue(partners.isFinishing());
		boolean chatStopped = false;
		for (Intent stopped = app.getNextStoppedService(); stopped != null; stopped = app.getNextStoppedService()) {
			chatStopped |= IMChatService.class.getName().equals(stopped.getComponent().getClassName());
		}
		assertTrue(chatStopped);
	}

	private static AlertDialog back(Activity tab) {
		// Only a key-down event is sent, which is enough to raise the prompt; idling makes sure
		// the dialog is showing before it is returned.
		tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.idle(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}
}
