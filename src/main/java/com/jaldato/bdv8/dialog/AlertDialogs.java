/*
 * Static helper that builds an alert with one button, shows it and returns it.
 */
package com.jaldato.bdv8.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Message box with an icon, a title and one OK button.
 */
public final class AlertDialogs {

	private AlertDialogs() {
	}

	public static AlertDialog showAlert(Context context, String title, String message, int iconRes) {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setIcon(iconRes)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.create();
		// The dialog is already showing when it is returned, so callers can keep it to dismiss it
		// later.
		dialog.show();
		return dialog;
	}
}
