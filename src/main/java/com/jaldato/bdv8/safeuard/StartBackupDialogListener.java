/*
 * Dialog button listener that starts a new BackupDatabaseTask for the activity on each press,
 * because an AsyncTask instance can run only once.
 */
package com.jaldato.bdv8.safeuard;

import android.content.DialogInterface;

final class StartBackupDialogListener implements DialogInterface.OnClickListener {
	final DataBackupsActivity activity;

	StartBackupDialogListener(DataBackupsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new BackupDatabaseTask(activity).execute();
	}
}
