/*
 * Selects the fourth reminder tab. It stores 3 as the selected tab, shows tomorrowItems through
 * the shared adapter and leaves only the day-after icon visible.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class RemindFourthTabClickListener implements View.OnClickListener {
	final RemindActivity activity;

	RemindFourthTabClickListener(RemindActivity remindActivity) {
		super();
		activity = remindActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.selectedTab = 3;
		activity.adapter.setItems(activity.tomorrowItems);
		activity.overdueIcon.setVisibility(View.GONE);
		activity.todayIcon.setVisibility(View.GONE);
		activity.tomorrowIcon.setVisibility(View.GONE);
		activity.dayAfterIcon.setVisibility(View.VISIBLE);
		activity.laterIcon.setVisibility(View.GONE);
		// Redraws the list after the item swap.
		activity.adapter.notifyDataSetChanged();
	}
}
