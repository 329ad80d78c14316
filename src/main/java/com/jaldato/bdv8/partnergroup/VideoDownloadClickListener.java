/*
 * When the account has zero or fewer remaining days, the click only shows the activity's loading
 * dialog. Otherwise it starts VideoThumbnailShareTask to share the video.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

import com.jaldato.bdv8.im.manager.UserManager;

final class VideoDownloadClickListener implements View.OnClickListener {

	final VideoActivity activity;

	VideoDownloadClickListener(VideoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (UserManager.getAccount().remainDays <= 0) {
			activity.loadingDialog.show();
		} else {
			(new VideoThumbnailShareTask(this)).execute(new Void[0]);
		}
	}

}
