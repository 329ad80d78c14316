/*
 * Click handler that finishes the image viewer and closes that screen.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class ViewImageCloseListener implements View.OnClickListener {
	
	final ViewImageActivity activity;

	ViewImageCloseListener(ViewImageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
	
}
