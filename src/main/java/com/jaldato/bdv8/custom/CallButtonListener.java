/*
 * Guards the send-mode dialog on the customer profile: it is shown only when customerInfo.mobile
 * is non-null and non-empty, and both null and "" take the toast branch.
 */
package com.jaldato.bdv8.custom;

import android.view.View;
import android.widget.Toast;

/*
 * 客户资料中的短信按钮：
 * 1. 若客户手机号码存在，弹出短信选择框
 * 2. 若客户手机号码为空，则Toast 提示 “客户的手机号为空！”
 */
final class CallButtonListener implements View.OnClickListener {
	final CustomerInfoActivity activity;

	CallButtonListener(CustomerInfoActivity customerinfoactivity) {
		activity = customerinfoactivity;
	}

	public final void onClick(View view) {
		if (activity.customerInfo.mobile == null || activity.customerInfo.mobile.equals(""))
		{
			// Toast duration 0 is LENGTH_SHORT and gravity 17 is Gravity.CENTER, so the warning
			// appears briefly in the middle of the screen.
			Toast toast = Toast.makeText(activity, "\u5ba2\u6237\u7684\u624b\u673a\u53f7\u4e3a\u7a7a\uff01", 0);
			toast.setGravity(17, 0, 0);
			toast.show();
		} else
		{
			CustomerInfoActivity.showSendModeDialog(activity);
		}
	}
}
