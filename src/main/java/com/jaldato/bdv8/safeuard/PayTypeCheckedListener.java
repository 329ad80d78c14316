package com.jaldato.bdv8.safeuard;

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
		case R.id.pay_one:
			this.activity.radioTwo.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.app_pay_checked_icon, 0, 0, 0);
			this.activity.radioOne.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.app_pay_check_icon, 0, 0, 0);
			this.activity.radioTwo.setTypeface(Typeface.defaultFromStyle(0));
			this.activity.radioOne.setTypeface(Typeface.defaultFromStyle(1));
			this.activity.radioOne.setTextColor(Color.parseColor("#FF7F50"));
			this.activity.radioTwo.setTextColor(Color.BLACK);
			this.activity.payType = 0;
			this.activity.payAmount = 25;
			break;

		case R.id.pay_two:
			this.activity.radioTwo.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.app_pay_check_icon, 0, 0, 0);
			this.activity.radioOne.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.app_pay_checked_icon, 0, 0, 0);
			this.activity.radioTwo.setTypeface(Typeface.defaultFromStyle(1));
			this.activity.radioOne.setTypeface(Typeface.defaultFromStyle(0));
			this.activity.radioTwo.setTextColor(Color.parseColor("#FF7F50"));
			this.activity.radioOne.setTextColor(Color.BLACK);
			this.activity.payType = 1;
			this.activity.payAmount = 260;
		}
	}
}
