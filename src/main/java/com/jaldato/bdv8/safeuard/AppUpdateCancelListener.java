/*
 * Dialog button handler whose onClick is empty, so choosing it changes none of AppUpdateActivity's
 * state and leaves the screen open.
 */
package com.jaldato.bdv8.safeuard;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class AppUpdateCancelListener implements OnClickListener {
	final AppUpdateActivity activity;

    AppUpdateCancelListener(AppUpdateActivity appUpdateActivity) {
	    activity = appUpdateActivity;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
