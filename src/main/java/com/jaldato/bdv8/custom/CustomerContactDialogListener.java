/*
 * Handles the choice made in the customer's send-message dialog. Item 0 opens the system SMS app
 * through an sms: URI for the customer's mobile, with an empty body. Item 1 opens SendSMSActivity
 * with the customer object, and any other index launches nothing.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jaldato.bdv8.im.model.UserHabitStatistic;

// 客户信息中发送短信选项的处理程序

final class CustomerContactDialogListener implements DialogInterface.OnClickListener {
	final CustomerInfoActivity activity;

	CustomerContactDialogListener(CustomerInfoActivity customerInfoActivity) {
		activity = customerInfoActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"
					+ this.activity.customerInfo.mobile));
			intent1.putExtra("sms_body", "");
			this.activity.startActivity(intent1);
			break;

		case 1:
			Intent intent2 = new Intent();
			intent2.setClass(this.activity, SendSMSActivity.class);
			intent2.putExtra("customer", this.activity.customerInfo);
			this.activity.startActivity(intent2);
			break;

		default:
			break;
		}
		// 用户习惯统计
		UserHabitStatistic.getInstance(activity)
				.uploadUserHabit(1, 3, 1);
		// Reached for every index, including the default, after the habit upload has been sent.
		dialog.cancel();
	}
}
