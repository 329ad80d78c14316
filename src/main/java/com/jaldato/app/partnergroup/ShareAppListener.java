/*
 * Recommends the app by SMS from AddPeersActivity. Each click first reports a usage event with the
 * codes 0, 3, 1 through UserHabitStatistic. It then opens the messaging view with a pre-filled
 * body: a fixed recommendation text followed by the download_url string resource.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.UserHabitStatistic;

final class ShareAppListener implements View.OnClickListener {
    final AddPeersActivity activity;

    ShareAppListener(AddPeersActivity addPeersActivity) {
        this.activity = addPeersActivity;
    }

    public final void onClick(View paramView) {
    	
    	UserHabitStatistic
		.getInstance(activity)
		.uploadUserHabit(0, 3, 1);
    	
		String userAccount = UserInfoStore.getInstance(activity).loadUserInfo().userAccount;
		
		// A bare sms: URI sets no recipient, so the user chooses one.
		Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
		sendIntent.putExtra("sms_body", "保典很棒，推荐你用一下，下载地址："
				+ activity.getResources().getString(
						R.string.download_url));
		activity.startActivity(sendIntent);
    }
}
