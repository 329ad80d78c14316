/*
 * Closes the image-send screen with result code 0 (Activity.RESULT_CANCELED), so the caller
 * receives no image path.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class SendImageCancelListener implements View.OnClickListener {
	
	final SendImageActivity activity;

	SendImageCancelListener(SendImageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.setResult(0);
		activity.finish();
	}
}
