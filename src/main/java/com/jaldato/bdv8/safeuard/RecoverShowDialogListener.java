/*
 * Click handler that asks the owning DataRecoverActivity to show its managed dialog with id 0
 * through Activity.showDialog.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

final class RecoverShowDialogListener implements
		android.view.View.OnClickListener {
	@Override
	public final void onClick(View v) {
		activity.showDialog(0);
	}

	private final DataRecoverActivity activity;

	RecoverShowDialogListener(DataRecoverActivity activity) {
		this.activity = activity;
	}

}
