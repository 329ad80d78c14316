/*
 * Sends whichList under mWhichList, matching DeletePopListener; the multi-select screen is started
 * plainly, not for result, so no selection comes back here.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

/*
 * 客户管理界面：打开客户多选页面，并传入当前列表类型
 */
final class MultiSelListener implements View.OnClickListener {
	final CustomerManagerActivity activity;

	MultiSelListener(CustomerManagerActivity customermanageractivity) {
		activity = customermanageractivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("mWhichList", activity.whichList);
		intent.setClass(activity, CustomerMultiSelActivity.class);
		activity.startActivity(intent);
	}
}
