/*
 * View click handler built with a DataRecoverActivity whose click takes no action on any view.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

final class RecoverNoopClickListener implements
		android.view.View.OnClickListener {
	@Override
	public final void onClick(View v) {

	}

	private final DataRecoverActivity activity;

	RecoverNoopClickListener(DataRecoverActivity activity) {
		this.activity = activity;
	}
}
