/*
 * Click handler on the update screen that starts an update check through
 * AppUpdateActivity.checkUpdate, whichever view was clicked.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;
import android.view.View.OnClickListener;

final class AppUpdateStartListener implements OnClickListener {
	final AppUpdateActivity activity;

    AppUpdateStartListener(AppUpdateActivity appUpdateActivity) {
	    activity = appUpdateActivity;
    }

	@Override
	public final void onClick(View view) {
		activity.checkUpdate();
	}
}
