/*
 * Restyles the two plan buttons on the pay-for-others screen when the radio selection changes, and
 * stores the chosen plan in payType and paymentAmount, which PayOthersResultHandler reads when
 * recording a successful payment. The checked button gets the on drawable, bold text and orange
 * color; the other is reset to off, normal and black.
 */
package com.jaldato.bdv8.safeuard;

import com.jaldato.bdv8.R;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

final class PayOthersChannelListener implements OnCheckedChangeListener {
	final PayOthersActivity activity;

    PayOthersChannelListener(PayOthersActivity payOthersActivity) {
	    activity = payOthersActivity;
    }

	@Override
	public final void onCheckedChanged(RadioGroup group,int checkedId) {
		// Left at 0 for any other checkedId, such as -1 after the group is cleared; then no field
		// is touched.
		float paymentAmount = 0;
		switch(checkedId){
		case R.id.scoreRadio:
			paymentAmount = (float)25.0;
			activity.cashRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.finance_check_off, 0, 0, 0);
			activity.scoreRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.finance_check_on, 0, 0, 0);
			activity.cashRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			activity.scoreRadio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			activity.scoreRadio.setTextColor(Color.parseColor("#FF7F50"));
			activity.cashRadio.setTextColor(Color.BLACK);
			activity.payType = 0;
			activity.paymentAmount = paymentAmount;
		    break;
		case R.id.cashRadio:
			paymentAmount = (float)260.0;
			activity.cashRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.finance_check_on, 0, 0, 0);
			activity.scoreRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.finance_check_off, 0, 0, 0);
			activity.cashRadio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			activity.scoreRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			activity.cashRadio.setTextColor(Color.parseColor("#FF7F50"));
			activity.scoreRadio.setTextColor(Color.BLACK);
			// scoreRadio gives type 0 with 25.0 and cashRadio gives type 1 with 260.0.
			activity.payType = 1;
			activity.paymentAmount = paymentAmount;
		    break;		   
		}						
	}
}
