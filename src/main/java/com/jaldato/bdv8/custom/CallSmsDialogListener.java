/*
 * Acts on the choice made in the profile's send-mode dialog, launching either the system messaging
 * app addressed to the customer's mobile or SendSMSActivity with the whole customer object, then
 * records the usage and closes the dialog.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jaldato.bdv8.im.model.UserHabitStatistic;

/*
 * 选择第一项时：打开系统短信窗口
 * 选择第二项时：打开 SendSMSActivity
 */
final class CallSmsDialogListener implements DialogInterface.OnClickListener {
	final CustomerInfoActivity activity;

	CallSmsDialogListener(CustomerInfoActivity customerinfoactivity) {
		activity = customerinfoactivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		switch (i) {
		case 0:
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("sms:" + activity.customerInfo.mobile));
			intent.putExtra("sms_body", new StringBuilder().toString());
			activity.startActivity(intent);
			break;
		case 1:
			Intent intent1 = new Intent();
			intent1.setClass(activity, SendSMSActivity.class);
			intent1.putExtra("customer", activity.customerInfo);
			activity.startActivity(intent1);
			break;
		default:
			break;
		}
		// Runs after the switch for every index, including unexpected ones, so the statistic is
		// uploaded even when nothing was launched.
		UserHabitStatistic.getInstance(activity).uploadUserHabit(1, 3, 1);
		dialoginterface.cancel();
	}
}
