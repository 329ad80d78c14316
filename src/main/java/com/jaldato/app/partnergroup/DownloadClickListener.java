/*
 * Starts sharing the video with its thumbnail. When the user has zero or fewer remaining days, it
 * shows the activity's loading dialog instead.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

import com.jaldato.bdv8.im.manager.UserInfoStore;

final class DownloadClickListener implements View.OnClickListener {

	final VideoActivity activity;

	DownloadClickListener(final VideoActivity videoActivity) {
		activity = videoActivity;
	}

	@Override
	public void onClick(View v) {
		if (UserInfoStore.loadUserInfo().remainDays <= 0) {
			activity.loadingDialog.show();
		} else {
			new ShareIconTask(this).execute();
		}
	}
}
