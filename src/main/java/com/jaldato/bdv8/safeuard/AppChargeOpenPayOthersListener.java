/*
 * Click handler on the charge screen that opens PayOthersActivity over AppChargeActivity, leaving
 * the charge screen running underneath for when the user returns.
 */
package com.jaldato.bdv8.safeuard;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class AppChargeOpenPayOthersListener implements OnClickListener {
	final AppChargeActivity activity;

    AppChargeOpenPayOthersListener(AppChargeActivity appChargeActivity) {
	    activity = appChargeActivity;
    }

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, PayOthersActivity.class);
	    activity.startActivity(intent);	
	}
}
