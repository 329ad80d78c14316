/*
 * Each tap toggles the image viewer's toolbar, hiding it while it is shown and showing it
 * otherwise.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class ViewImageToggleListener implements View.OnClickListener {

	final ViewImageActivity activity;

	ViewImageToggleListener(ViewImageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (activity.toolbar.isShown()) {
			activity.hideToolbar();
		} else {
			activity.showToolbar();
		}
	}
}
