/*
 * Closes the image viewer when its close control is clicked, by finishing the owning
 * ViewImageActivity.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

// 关闭
final class CloseImageClickListener implements View.OnClickListener {
	final ViewImageActivity activity;

	CloseImageClickListener(final ViewImageActivity addImageActivity1) {
		activity = addImageActivity1;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
