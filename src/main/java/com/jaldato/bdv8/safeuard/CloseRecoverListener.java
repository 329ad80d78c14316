/*
 * Click listener that finishes the DataRecoverActivity passed to its constructor, ignoring which
 * view fired.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

final class CloseRecoverListener implements View.OnClickListener {
	final DataRecoverActivity activity;
	CloseRecoverListener(DataRecoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
