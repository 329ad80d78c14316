/*
 * Opens the bulk-delete dialog for the reminder list the current tab shows. That list goes in the
 * list_data extra, and the result comes back with request code 2.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

final class RemindDeleteClickListener implements View.OnClickListener {
	final RemindActivity activity;

	RemindDeleteClickListener(RemindActivity remindActivity) {
		super();
		activity = remindActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		// Tabs 0 to 4 map to the same lists the tab click listeners load. Any other value starts
		// the dialog with no list_data at all.
		if (activity.selectedTab == 0) {
			intent.putExtra("list_data", activity.laterItems);
		} else if (activity.selectedTab == 1) {
			intent.putExtra("list_data", activity.overdueItems);
		} else if (activity.selectedTab == 2) {
			intent.putExtra("list_data", activity.todayItems);
		} else if (activity.selectedTab == 3) {
			intent.putExtra("list_data", activity.tomorrowItems);
		} else if (activity.selectedTab == 4) {
			intent.putExtra("list_data", activity.dayAfterItems);
		}
		intent.setClass(activity, DeleteListDlg.class);
		activity.startActivityForResult(intent, 2);
	}
}
