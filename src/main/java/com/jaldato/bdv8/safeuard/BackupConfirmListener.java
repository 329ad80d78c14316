/*
 * Dialog button handler that starts the activity's inner BackupTask when the backup confirmation
 * is accepted, building a new instance on each click because an AsyncTask can run only once.
 */
package com.jaldato.bdv8.safeuard;

import android.content.DialogInterface;

/**
 * 备份确认事件
 */
final class BackupConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	private final DataBackupsActivity activity;

	BackupConfirmListener(DataBackupsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.new BackupTask().execute(new Void[0]);
	}
}
