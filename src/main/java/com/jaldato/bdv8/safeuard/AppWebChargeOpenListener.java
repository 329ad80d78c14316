/*
 * Click handler on the web charge screen that starts WebPayOthersActivity from
 * AppWebChargeActivity, keeping the charge screen open beneath it.
 */
package com.jaldato.bdv8.safeuard;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class AppWebChargeOpenListener implements OnClickListener {
	final AppWebChargeActivity activity;

    AppWebChargeOpenListener(AppWebChargeActivity appWebChargeActivity) {
	    activity = appWebChargeActivity;
    }

	@Override
	public final void onClick(View view) {	
		Intent intent = new Intent(activity, WebPayOthersActivity.class);
		activity.startActivity(intent);
	}
}
