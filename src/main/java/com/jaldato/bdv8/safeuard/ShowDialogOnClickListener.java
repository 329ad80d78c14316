/*
 * Click listener that asks DataBackupsActivity to show its managed dialog with id 2.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

final class ShowDialogOnClickListener implements View.OnClickListener {
	final DataBackupsActivity activity;
	ShowDialogOnClickListener(DataBackupsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showDialog(2);
	}
}
