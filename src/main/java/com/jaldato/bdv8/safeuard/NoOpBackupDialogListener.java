/*
 * Dialog button listener tied to DataBackupsActivity with an empty onClick, so pressing its button
 * triggers no extra work.
 */
package com.jaldato.bdv8.safeuard;

import android.content.DialogInterface;

final class NoOpBackupDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final DataBackupsActivity activity;

	NoOpBackupDialogListener(DataBackupsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}

}
