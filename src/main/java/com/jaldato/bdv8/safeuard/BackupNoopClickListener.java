/*
 * View click handler built with a DataBackupsActivity whose click takes no action on any view.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

final class BackupNoopClickListener implements android.view.View.OnClickListener {
	@Override
	public final void onClick(View view) {

	}

	private final DataBackupsActivity activity;

	BackupNoopClickListener(DataBackupsActivity activity) {
		this.activity = activity;
	}

}
