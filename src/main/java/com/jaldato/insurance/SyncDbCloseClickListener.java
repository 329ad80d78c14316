/*
 * Closes the SyncDbContentActivity by finishing it when the bound view is clicked.
 */
package com.jaldato.insurance;

import android.view.View;

final class SyncDbCloseClickListener implements View.OnClickListener {
	
	private final SyncDbContentActivity s;
	
	SyncDbCloseClickListener (final SyncDbContentActivity s) {
		
		this.s = s;
	}

	@Override
	public final void onClick(final View v) {
		
		s.finish();

	}
}
