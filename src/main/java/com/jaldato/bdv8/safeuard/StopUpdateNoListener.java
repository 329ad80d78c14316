/*
 * Dialog handler for declining to stop the update; it does nothing, so the activity and its flags
 * stay as they were.
 */
package com.jaldato.bdv8.safeuard;

import android.content.DialogInterface;

/**
 * 停止更新取消
 * 
 */
final class StopUpdateNoListener implements DialogInterface.OnClickListener {
	final AppUpdateActivity activity;

	StopUpdateNoListener(AppUpdateActivity appUpdateActivity) {
		this.activity = appUpdateActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
