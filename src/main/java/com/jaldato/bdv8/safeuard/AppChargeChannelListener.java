/*
 * Reacts to a selection change in the charge screen's radio group. It restyles the two channel
 * buttons and writes the chosen plan into the activity's payType and payAmount, which
 * AppChargePayListener later reads to start a payment. The checked button gets the check-on
 * drawable, bold text and an orange color, and the other is reset to check-off, normal and black.
 */
package com.jaldato.bdv8.safeuard;

import com.jaldato.bdv8.R;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

final class AppChargeChannelListener implements OnCheckedChangeListener {
	final AppChargeActivity activity;

    AppChargeChannelListener(AppChargeActivity appChargeActivity) {
	    activity = appChargeActivity;
    }

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Stays 0 when checkedId matches neither case, for example -1 after the group is cleared;
		// then no field on the activity changes.
		float paymentAmount = 0;
		switch(checkedId){
		case R.id.channelRadio1:
			paymentAmount = (float)25.0;
			activity.channelRadio2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.finance_check_off, 0, 0, 0);
			activity.channelRadio1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.finance_check_on, 0, 0, 0);
			activity.channelRadio2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			activity.channelRadio1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			activity.channelRadio1.setTextColor(Color.parseColor("#FF7F50"));
			activity.channelRadio2.setTextColor(Color.BLACK);
			activity.payType = 0;
			activity.payAmount = paymentAmount;
		    break;
		case R.id.channelRadio2:
			paymentAmount = (float)260.0;
			activity.channelRadio2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.finance_check_on, 0, 0, 0);
			activity.channelRadio1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.finance_check_off, 0, 0, 0);
			activity.channelRadio2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			activity.channelRadio1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			activity.channelRadio2.setTextColor(Color.parseColor("#FF7F50"));
			activity.channelRadio1.setTextColor(Color.BLACK);
			// channelRadio1 gives type 0 with 25.0 and channelRadio2 gives type 1 with 260.0, and
			// both fields are always set together so a payment never mixes one plan's type with
			// the other's amount.
			activity.payType = 1;
			activity.payAmount = paymentAmount;
		    break;		   
		}						
	}
}
