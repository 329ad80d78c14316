/*
 * Close button handler for the charge screen: any click finishes AppChargeActivity and returns to
 * the screen that started it.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;
import android.view.View.OnClickListener;

final class AppChargeCloseListener  implements OnClickListener {
	final AppChargeActivity activity;

    AppChargeCloseListener(AppChargeActivity appChargeActivity) {
	    activity = appChargeActivity;
    }

	@Override
	public final void onClick(View v) {	 
		activity.finish();		
 	}
}
