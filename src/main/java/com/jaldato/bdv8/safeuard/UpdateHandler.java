/*
 * Handles update-screen messages on the UI thread. It acts only when what is 3, meaning the
 * download finished, and ignores all other messages.
 */
package com.jaldato.bdv8.safeuard;

import com.jaldato.bdv8.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 升级进度条信息接收
 * 
 */
final class UpdateHandler extends Handler {
	final AppUpdateActivity activity;

	UpdateHandler(AppUpdateActivity aty) {
		this.activity = aty;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 下载完成
		case 3:
			// Clears downloading, checking and forceLoggedOut and calls resetUpdateAvailable
			// before installApk, so the button then finishes the screen without asking.
			Toast.makeText(this.activity, "下载完成", Toast.LENGTH_LONG).show();
			this.activity.statusText.setTextColor(this.activity.getResources()
					.getColor(R.color.app_holo_grey_light));
			this.activity.statusText.setText("下载完成");
			this.activity.downloading = false;
			this.activity.checking = false;
			AppUpdateActivity.resetUpdateAvailable(this.activity);
			this.activity.forceLoggedOut = false;
			AppUpdateActivity.installApk(this.activity);
			break;
		}
	}
}
