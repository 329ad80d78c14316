/*
 * Handles update messages for AppUpdateActivity; only what == 3 does anything, and every other
 * value is ignored.
 */
package com.jaldato.bdv8.safeuard;

import com.jaldato.bdv8.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AppUpdateHandler extends Handler {
	final AppUpdateActivity activity;

    AppUpdateHandler(AppUpdateActivity appUpdateActivity) {
	    activity = appUpdateActivity;
    }

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);		
		switch (msg.what)
		{
		default:
			 break;			
		// On 3 it reports completion in a toast and a green status label. It clears downloading,
		// checking, the pending-update mark and forceLoggedOut, and calls installApk last, so all
		// state is settled before installation starts.
		case 3:
			Toast.makeText(activity, "下载完成", Toast.LENGTH_LONG).show();
			  activity.statusText.setTextColor(activity.getResources().getColor(R.color.green));
			  activity.statusText.setText("下载完成");
			  activity.downloading = false;
			  activity.checking = false;
			  AppUpdateActivity.resetUpdateAvailable(activity);
			  activity.forceLoggedOut = false;
			  AppUpdateActivity.installApk(activity);
			break;		
		}
		}
}
