/*
 * Opens the customer multi-select screen for sharing the current video, passing witch 1, from 0
 * and the video as extras.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.view.View;

// 全选客户开始发送
final class SelectCustomerAllClickListener implements View.OnClickListener {
	final ShareVideoActivity activity;

	SelectCustomerAllClickListener(final ShareVideoActivity shareVideoActivity) {
		activity = shareVideoActivity;
	}

	@Override
	public void onClick(View v) {
		// 直接转到发送页
		Intent contactsIntent = new Intent();
		// Differs from SelectCustomerClickListener only in sending witch as 1 instead of 0.
		contactsIntent.putExtra("witch", 1);
		contactsIntent.putExtra("from", 0);
		contactsIntent.putExtra("video", activity.video);
		contactsIntent.setClass(activity,
				ShareCustomerMultiSelActivity.class);
		activity.startActivity(contactsIntent);
	}
}
