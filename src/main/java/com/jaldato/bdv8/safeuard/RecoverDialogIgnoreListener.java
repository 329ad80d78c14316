/*
 * Dialog button handler built with a DataRecoverActivity; its click takes no action for any dialog
 * or button index.
 */
package com.jaldato.bdv8.safeuard;

import android.content.DialogInterface;

final class RecoverDialogIgnoreListener implements
		android.content.DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}

	private final DataRecoverActivity activity;

	RecoverDialogIgnoreListener(DataRecoverActivity activity) {
		this.activity = activity;
	}
}
