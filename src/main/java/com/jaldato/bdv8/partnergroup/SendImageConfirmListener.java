/*
 * Closes the image-send screen with result code -1 (Activity.RESULT_OK). The chosen image path is
 * returned to the caller under the extra key photo_path.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Intent;
import android.view.View;

final class SendImageConfirmListener implements View.OnClickListener {
	
	final SendImageActivity activity;

	SendImageConfirmListener(SendImageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("photo_path", activity.imagePath);
		activity.setResult(-1, intent);
		activity.finish();
	}
}
