/*
 * Uses the same customer key as the other profile launchers, handing ServiceActivity the full
 * customerInfo object rather than just its id.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

/*
 * 客户资料：打开服务页面，并传入客户信息。
 */
final class ServiceLaunchListener implements View.OnClickListener {
	final CustomerInfoActivity activity;

	ServiceLaunchListener(CustomerInfoActivity customerinfoactivity) {
		activity = customerinfoactivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("customer", activity.customerInfo);
		intent.setClass(activity, ServiceActivity.class);
		activity.startActivity(intent);
	}
}
