/*
 * Button handler on the update screen: while a download is running it calls showStopDialog instead
 * of leaving, otherwise it finishes the activity.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;
import android.view.View.OnClickListener;

final class AppUpdateButtonListener implements OnClickListener {
	final AppUpdateActivity activity;

    AppUpdateButtonListener(AppUpdateActivity appUpdateActivity) {
	    activity = appUpdateActivity;
    }

	@Override
	public final void onClick(View v) {
		if(activity.downloading ==true){
			activity.showStopDialog();
		} else {
        	activity.finish();
		}
		
	}
}
