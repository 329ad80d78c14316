/*
 * Click handler that finishes the owning share-video activity and closes that screen.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class ShareVideoCloseListener implements View.OnClickListener {
	
	final ShareVideoActivity activity;

	ShareVideoCloseListener(ShareVideoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
