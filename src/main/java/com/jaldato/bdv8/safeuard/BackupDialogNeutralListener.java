/*
 * Dialog button handler built with a DataBackupsActivity; its click takes no action for any dialog
 * or button index.
 */
package com.jaldato.bdv8.safeuard;

import android.content.DialogInterface;

final class BackupDialogNeutralListener implements
		android.content.DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}

	private final DataBackupsActivity activity;

	BackupDialogNeutralListener(DataBackupsActivity activity) {
		this.activity = activity;
	}
}
