/*
 * Click handler that starts a new update check by calling checkUpdate on the AppUpdateActivity it
 * holds.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;

/**
 * 检查更新
 * 
 */
final class UpdateLayoutClickListener implements View.OnClickListener {
	final AppUpdateActivity activity;

	UpdateLayoutClickListener(AppUpdateActivity appUpdateActivity) {
		this.activity = appUpdateActivity;
	}

	public final void onClick(View v) {
		this.activity.checkUpdate();
	}
}
