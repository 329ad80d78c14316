/*
 * Toggles the image viewer's toolbar on each click: it hides the toolbar if it is showing and
 * otherwise shows it.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class ImageClickListener4 implements View.OnClickListener {

	final ViewImageActivity activity;

	ImageClickListener4(final ViewImageActivity addImageActivity1) {
		activity = addImageActivity1;
	}

	@Override
	public void onClick(View v) {
		if (activity.toolbar.isShown()) {
			activity.hideToolbar();
		} else {
			activity.showToolbar();
		}
	}
}
