/*
 * View click listener that holds a DataRecoverActivity reference but does nothing when clicked.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

final class NoOpRecoverClickListener implements View.OnClickListener {
	final DataRecoverActivity activity;
	NoOpRecoverClickListener(DataRecoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	}

}
