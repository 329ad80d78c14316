/*
 * Selects the second reminder tab. It stores 1 as the selected tab, shows overdueItems through the
 * shared adapter and leaves only the today icon visible.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class RemindSecondTabClickListener implements View.OnClickListener {
	final RemindActivity activity;

	RemindSecondTabClickListener(RemindActivity remindActivity) {
		super();
		activity = remindActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.selectedTab = 1;
		activity.adapter.setItems(activity.overdueItems);
		activity.overdueIcon.setVisibility(View.GONE);
		activity.todayIcon.setVisibility(View.VISIBLE);
		activity.tomorrowIcon.setVisibility(View.GONE);
		activity.dayAfterIcon.setVisibility(View.GONE);
		activity.laterIcon.setVisibility(View.GONE);
		// Redraws the list after the item swap.
		activity.adapter.notifyDataSetChanged();
	}
}
