/*
 * Broadcast receiver that writes directly into its SafeguardActivity's fields and views, so that
 * activity must register it while its views exist. An upgrade broadcast stores the version info on
 * the activity and reveals the new-version icon. A self-info broadcast reloads the stored user
 * info and redraws the score and the remaining days.
 */
package com.jaldato.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.model.AppVersionInfo;
import com.jaldato.bdv8.im.manager.UserInfoStore;

/**
 * 账户页广播接收器: shows the new-version icon when an upgrade is found and refreshes the score
 * and remaining days when the user's own info has been updated.
 */
final class SafeguardUpdateReceiver extends BroadcastReceiver {
	final SafeguardActivity activity;

	SafeguardUpdateReceiver(SafeguardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Any action other than these two is ignored. The action must not be null, because equals
		// is called on it.
		if (intent.getAction().equals("action_app_need_upgrade")) {
			// The version check sends the AppVersionInfo under "need_upgrade".
			activity.appVersionInfo = (AppVersionInfo) intent.getSerializableExtra("need_upgrade");
			ImageView imageView = (ImageView) activity.findViewById(R.id.version_new_imgview);
			imageView.setVisibility(View.VISIBLE);
		} else if (intent.getAction().equals("need_update_selfinfo")) {
			activity.selfInfo = UserInfoStore.loadUserInfo();
			// The int is wrapped in a StringBuilder so that setText receives text, since
			// setText(int) would treat the number as a string resource id.
			activity.scoreText.setText(new StringBuilder().append(activity.selfInfo.score));
			// Same rule as onResume: 15 days or fewer show in red.
			if (activity.selfInfo.remainDays <= 15) {
				activity.remainDaysText.setTextColor(Color.parseColor("#B22222"));
			} else {
				activity.remainDaysText.setTextColor(Color.parseColor("#6E6E6E"));
			}
			activity.remainDaysText.setText(new StringBuilder().append(activity.selfInfo.remainDays));
		}
	}
}
