/*
 * Dialog button listener for DataBackupsActivity whose onClick does nothing, leaving any dismissal
 * to the dialog itself.
 */
package com.jaldato.bdv8.safeuard;

import android.content.DialogInterface;

final class NoOpBackupCancelListener implements DialogInterface.OnClickListener {
	final DataBackupsActivity activity;

	NoOpBackupCancelListener(DataBackupsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
