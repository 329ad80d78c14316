/*
 * Click listener that makes DataRecoverActivity show its managed dialog with id 0.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

final class ShowRecoverDialogListener implements View.OnClickListener {
	final DataRecoverActivity activity;
	ShowRecoverDialogListener(DataRecoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showDialog(0);
	}
}
