/*
 * Dialog button listener that launches a RestoreDataTask and passes itself, so the task reaches
 * the DataRecoverActivity through owner.activity.
 */
package com.jaldato.bdv8.safeuard;

import android.content.DialogInterface;

final class StartRecoverDialogListener implements DialogInterface.OnClickListener {
	final DataRecoverActivity activity;

	StartRecoverDialogListener(DataRecoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new RestoreDataTask(this).execute();
	}
}
