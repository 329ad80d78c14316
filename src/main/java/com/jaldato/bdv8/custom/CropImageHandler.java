/*
 * Shows CropImageActivity's progress bar on message 2000 (0 is View.VISIBLE) and hides it on 2001.
 */
package com.jaldato.bdv8.custom;

import android.os.Handler;
import android.os.Message;

final class CropImageHandler extends Handler {
	final CropImageActivity activity;

	CropImageHandler(CropImageActivity cropimageactivity) {
		super();
		activity = cropimageactivity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2000:
			// show it
			activity.progressBar.setVisibility(0);
			break;

		// Pending 2000 messages are removed first, so a delayed show cannot bring the bar back
		// after it was hidden; 4 is View.INVISIBLE.
		case 2001:
			// dismiss it
			activity.handler.removeMessages(2000);
			activity.progressBar.setVisibility(4);
			break;
		}
	}
}
