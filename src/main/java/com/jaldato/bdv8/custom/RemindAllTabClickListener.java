/*
 * Selects the first reminder tab. It stores 0 as the selected tab, points the shared adapter at
 * laterItems and leaves only the overdue icon visible.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class RemindAllTabClickListener implements View.OnClickListener {
	final RemindActivity activity;

	RemindAllTabClickListener(RemindActivity remindActivity) {
		super();
		activity = remindActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.selectedTab = 0;
		activity.adapter.setItems(activity.laterItems);
		activity.overdueIcon.setVisibility(View.VISIBLE);
		activity.todayIcon.setVisibility(View.GONE);
		activity.tomorrowIcon.setVisibility(View.GONE);
		activity.dayAfterIcon.setVisibility(View.GONE);
		activity.laterIcon.setVisibility(View.GONE);
		// Without this call the list keeps drawing the previous items.
		activity.adapter.notifyDataSetChanged();
	}
}
