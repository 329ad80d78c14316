/*
 * Opens ShareCustomerMultiSelActivity with extras witch 1 and from 0 plus the current video.
 * ShareVideoSelectCustomerListener differs only in sending witch 0.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Intent;
import android.view.View;

final class ShareVideoSelectSourceListener implements View.OnClickListener {
	
	final ShareVideoActivity activity;

	ShareVideoSelectSourceListener(ShareVideoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("witch", 1);
		intent.putExtra("from", 0);
		intent.putExtra("video", activity.video);
		intent.setClass(activity, ShareCustomerMultiSelActivity.class);
		activity.startActivity(intent);
	}
	
}
