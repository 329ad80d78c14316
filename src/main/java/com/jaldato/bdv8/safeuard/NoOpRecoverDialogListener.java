/*
 * Dialog button listener for DataRecoverActivity whose onClick is empty, so the button adds no
 * action beyond what the dialog does itself.
 */
package com.jaldato.bdv8.safeuard;

import android.content.DialogInterface;

final class NoOpRecoverDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final DataRecoverActivity activity;

	NoOpRecoverDialogListener(DataRecoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
