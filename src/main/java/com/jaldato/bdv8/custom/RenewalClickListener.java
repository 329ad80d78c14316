/*
 * Starts InsureRenewalDlg for result with request code 0, sending the renewal record, its policy
 * and the customer.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

/*
 * 打开续期页面，并传入当前保单
 */
final class RenewalClickListener implements View.OnClickListener {
	final CustomerInfoActivity activity;

	RenewalClickListener(CustomerInfoActivity customerinfoactivity) {
		activity = customerinfoactivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("schedule_obj", activity.renewalRecord);
		// renewalRecord.reserve1 serves as the policy key for findPolicyByPid, so renewalRecord
		// must be non-null when this button can be clicked.
		intent.putExtra("current_policy", CustomerInfoActivity.findPolicyByPid(activity, activity.renewalRecord.reserve1));
		intent.putExtra("customer", activity.customerInfo);
		intent.setClass(activity, InsureRenewalDlg.class);
		activity.startActivityForResult(intent, 0);
	}
}
