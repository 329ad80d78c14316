/*
 * Click handler that opens VersionExplainActivity, using the held AppUpdateActivity as both the
 * context and the launcher.
 */
package com.jaldato.bdv8.safeuard;

import android.content.Intent;
import android.view.View;

/**
 * 打开升级说明页面
 * 
 */
final class DownloadLayoutClickListener implements View.OnClickListener {
	final AppUpdateActivity activity;

	DownloadLayoutClickListener(AppUpdateActivity appUpdateActivity) {
		this.activity = appUpdateActivity;
	}

	public final void onClick(View v) {
		this.activity.startActivity(new Intent(this.activity,
				VersionExplainActivity.class));
	}
}
