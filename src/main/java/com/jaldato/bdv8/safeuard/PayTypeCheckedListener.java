/*
 * Responds to the pay-option radio group by restyling both options and setting the activity's
 * payType and payAmount, which PayClickListener reads later. The first option sets type 0 and
 * amount 25; the second sets type 1 and amount 260.
 */
package com.jaldato.bdv8.safeuard;

import com.jaldato.bdv8.R;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.RadioGroup;

/**
 * 支付选项事件
 * 
 */
final class PayTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final AppChargeActivity activity;

	PayTypeCheckedListener(AppChargeActivity appChargeActivity) {
		this.activity = appChargeActivity;
	}

	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// The chosen option is drawn bold in the #FF7F50 color and the other in normal black. The
		// two check drawables are swapped between the buttons on each change.
		case R.id.channelRadio1:
			this.activity.channelRadio2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.app_pay_checked_icon, 0, 0, 0);
			this.activity.channelRadio1.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.app_pay_check_icon, 0, 0, 0);
			this.activity.channelRadio2.setTypeface(Typeface.defaultFromStyle(0));
			this.activity.channelRadio1.setTypeface(Typeface.defaultFromStyle(1));
			this.activity.channelRadio1.setTextColor(Color.parseColor("#FF7F50"));
			this.activity.channelRadio2.setTextColor(Color.BLACK);
			this.activity.payType = 0;
			this.activity.payAmount = 25;
			break;

		case R.id.channelRadio2:
			this.activity.channelRadio2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.app_pay_check_icon, 0, 0, 0);
			this.activity.channelRadio1.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.app_pay_checked_icon, 0, 0, 0);
			this.activity.channelRadio2.setTypeface(Typeface.defaultFromStyle(1));
			this.activity.channelRadio1.setTypeface(Typeface.defaultFromStyle(0));
			this.activity.channelRadio2.setTextColor(Color.parseColor("#FF7F50"));
			this.activity.channelRadio1.setTextColor(Color.BLACK);
			this.activity.payType = 1;
			// Any other checkedId leaves the type, the amount and the styling unchanged.
			this.activity.payAmount = 260;
		}
	}
}
