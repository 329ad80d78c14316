/*
 * Dialog button handler for the backup screen that takes no action when its button is clicked,
 * whichever button index arrives.
 */
package com.jaldato.bdv8.safeuard;

import android.content.DialogInterface;

/**
 * 忽略事件
 */
final class BackupDialogIgnoreListener implements
		android.content.DialogInterface.OnClickListener {
	private final DataBackupsActivity activity;

	BackupDialogIgnoreListener(DataBackupsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
	}
}
