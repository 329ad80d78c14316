/*
 * Click listener that finishes the DataBackupsActivity passed to its constructor, regardless of
 * the clicked view.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
	final DataBackupsActivity activity;
	FinishOnClickListener(DataBackupsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
