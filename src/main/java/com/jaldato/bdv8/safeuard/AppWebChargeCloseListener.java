/*
 * Close button handler for the web charge screen; any click finishes AppWebChargeActivity and
 * returns to the previous screen.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;
import android.view.View.OnClickListener;

final class AppWebChargeCloseListener implements OnClickListener {
	final AppWebChargeActivity activity;

    AppWebChargeCloseListener(AppWebChargeActivity appWebChargeActivity) {
	    activity = appWebChargeActivity;
    }

	@Override
	public final void onClick(View v) {	 
		activity.finish();		
 	}
}
