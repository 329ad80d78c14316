/*
 * Click handler on the update screen that opens VersionExplain_WebActivity over AppUpdateActivity,
 * which is not finished, so back navigation returns to the update screen.
 */
package com.jaldato.bdv8.safeuard;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class AppUpdateWebListener implements OnClickListener {
	final AppUpdateActivity activity;

    AppUpdateWebListener(AppUpdateActivity appUpdateActivity) {
	    activity = appUpdateActivity;
    }

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, VersionExplain_WebActivity.class);
		activity.startActivity(intent);
	}
}
