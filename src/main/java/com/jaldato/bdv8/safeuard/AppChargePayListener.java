/*
 * Starts a payment when clicked, using the payType and payAmount last written by the channel
 * listener.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;
import android.view.View.OnClickListener;

import com.jaldato.bdv8.pay.ChargeDialog;

final class AppChargePayListener implements OnClickListener {
	final AppChargeActivity activity;

    AppChargePayListener(AppChargeActivity appChargeActivity) {
	    activity = appChargeActivity;
    }

	@Override
	public final void onClick(View view) {
	  	ChargeDialog dialog = new ChargeDialog(activity, activity.resultHandler);
	  	// payType becomes a string by concatenation, so type 1 is sent as "1"; the result is
	  	// delivered to activity.resultHandler.
	  	dialog.pay("保典V8", activity.payType+"", activity.payAmount);
 	}
}
