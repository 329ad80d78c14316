/*
 * Click handler for the update screen's button: while downloading, it asks for confirmation
 * through showStopDialog; otherwise it finishes the screen.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

final class UpdateButtonClickListener implements View.OnClickListener {
	final AppUpdateActivity activity;

	UpdateButtonClickListener(AppUpdateActivity appUpdateActivity) {
		this.activity = appUpdateActivity;
	}

	public final void onClick(View v) {
		if (this.activity.downloading) {
			this.activity.showStopDialog();
		} else {
			this.activity.finish();
		}
	}
}
