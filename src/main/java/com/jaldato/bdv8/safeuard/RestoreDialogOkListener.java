/*
 * OK-button listener for the restore-failure alert; its onClick is empty, so it adds nothing
 * beyond the alert's own dismissal.
 */
package com.jaldato.bdv8.safeuard;

import android.content.DialogInterface;

final class RestoreDialogOkListener implements DialogInterface.OnClickListener {
	final RestoreDataTask owner;

	RestoreDialogOkListener(RestoreDataTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
