/*
 * Confirming the stop dialog sets forceLoggedOut on the update activity before finishing it, so
 * the flag is already set when the screen closes.
 */
package com.jaldato.bdv8.safeuard;

import android.content.DialogInterface;

/**
 * 停止更新确定
 * 
 */
final class StopUpdateYesListener implements DialogInterface.OnClickListener {
	final AppUpdateActivity activity;

	StopUpdateYesListener(AppUpdateActivity appUpdateActivity) {
		this.activity = appUpdateActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.activity.forceLoggedOut = true;
		this.activity.finish();
	}
}
