/*
 * View click listener bound to DataBackupsActivity that ignores every click; the stored activity
 * is never read.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

final class NoOpBackupClickListener implements View.OnClickListener {
	final DataBackupsActivity activity;

	NoOpBackupClickListener(DataBackupsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

	}
}
