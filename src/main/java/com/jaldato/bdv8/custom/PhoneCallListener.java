/*
 * Decides how to call the customer from the profile: with neither number a short centred toast
 * appears, with both a single-choice dialog hands the pick to PhoneChoiceListener, and with
 * exactly one a CALL intent goes to that number.
 */
package com.jaldato.bdv8.custom;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/*
 * 客户资料里的拨号按钮：
 * 手机和座机都有时弹出号码选择框，否则直接拨打已有的号码
 */
final class PhoneCallListener implements View.OnClickListener {
	final CustomerInfoActivity activity;

	PhoneCallListener(CustomerInfoActivity customerinfoactivity) {
		activity = customerinfoactivity;
	}

	public final void onClick(View view) {
		if ((activity.customerInfo.mobile == null || activity.customerInfo.mobile.equals(""))
				&& (activity.customerInfo.homePhone == null || activity.customerInfo.homePhone.equals(""))) {
			Toast toast = Toast.makeText(activity, "\u5ba2\u6237\u7684\u624b\u673a\u548c\u5ea7\u673a\u90fd\u4e3a\u7a7a\uff01", 0);
			toast.setGravity(17, 0, 0);
			toast.show();
		} else if (activity.customerInfo.mobile != null && activity.customerInfo.homePhone != null && !activity.customerInfo.mobile.equals("")
                    && !activity.customerInfo.homePhone.equals("")) {
			// Order matters: PhoneChoiceListener treats index 0 as the mobile and any other index
			// as the home phone, and item 0 starts preselected.
			String[] phones = { activity.customerInfo.mobile, activity.customerInfo.homePhone };
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle("\u8bf7\u9009\u62e9\u8981\u62e8\u6253\u7684\u53f7\u7801");
			dialog.setSingleChoiceItems(phones, 0, new PhoneChoiceListener(this));
			dialog.create().show();
		} else if (activity.customerInfo.mobile == null || activity.customerInfo.mobile.equals("")) {
			// Reaching here means mobile is empty and, by the first branch, homePhone is
			// non-empty, so this test always passes.
			if (activity.customerInfo.homePhone == null || !activity.customerInfo.homePhone.equals("")) {
				// ACTION_CALL places the call at once instead of opening the dialer, which
				// requires the CALL_PHONE permission.
				Intent intent = new Intent("android.intent.action.CALL",
						Uri.parse((new StringBuilder("tel:")).append(activity.customerInfo.homePhone).toString()));
				activity.startActivity(intent);
			}
		} else { // 移动电话
			Intent intent = new Intent("android.intent.action.CALL",
					Uri.parse((new StringBuilder("tel:")).append(activity.customerInfo.mobile).toString()));
			activity.startActivity(intent);
		}
	}
}
