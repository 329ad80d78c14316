/*
 * Builds and shows a list dialog, returns it to the caller, and on a tap closes it before passing
 * the picked index to a ChoiceListener.
 */
package com.jaldato.bdv8.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * List dialog: the picked index goes to the listener and the dialog closes.
 */
public final class ChoiceDialog {

	private ChoiceDialog() {
	}

	/**
	 * An empty title shows no title bar.
	 */
	public static AlertDialog show(Context context, String title, String[] items,
			final ChoiceListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (title != null && title.length() > 0) {
			builder.setTitle(title);
		}
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog closes before the listener runs, and a null listener only closes it.
				dialog.dismiss();
				if (listener != null) {
					listener.onChoice(which);
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
		return dialog;
	}
}
