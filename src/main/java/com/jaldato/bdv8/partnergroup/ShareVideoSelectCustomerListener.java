/*
 * Opens ShareCustomerMultiSelActivity with extras witch 0 and from 0 plus the current video.
 * ShareVideoSelectSourceListener differs only in sending witch 1.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Intent;
import android.view.View;

final class ShareVideoSelectCustomerListener implements View.OnClickListener {
	
	final ShareVideoActivity activity;

	ShareVideoSelectCustomerListener(ShareVideoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("witch", 0);
		intent.putExtra("from", 0);
		intent.setClass(activity, ShareCustomerMultiSelActivity.class);
		intent.putExtra("video", activity.video);
		activity.startActivity(intent);
	}
	
}
