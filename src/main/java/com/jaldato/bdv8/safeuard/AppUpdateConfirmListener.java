/*
 * Dialog button handler that sets forceLoggedOut on AppUpdateActivity and then finishes it, so the
 * flag is already true when finish runs.
 */
package com.jaldato.bdv8.safeuard;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class AppUpdateConfirmListener implements OnClickListener {
	final AppUpdateActivity activity;

    AppUpdateConfirmListener(AppUpdateActivity appUpdateActivity) {
	    activity = appUpdateActivity;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
  		activity.forceLoggedOut = true;
		activity.finish();		
	}
}
