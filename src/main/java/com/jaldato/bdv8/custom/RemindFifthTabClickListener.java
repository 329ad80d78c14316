/*
 * Selects the fifth reminder tab. It stores 4 as the selected tab, shows dayAfterItems through the
 * shared adapter and leaves only the later icon visible.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class RemindFifthTabClickListener implements View.OnClickListener {
	final RemindActivity activity;

	RemindFifthTabClickListener(RemindActivity remindActivity) {
		super();
		activity = remindActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.selectedTab = 4;
		activity.adapter.setItems(activity.dayAfterItems);
		activity.overdueIcon.setVisibility(View.GONE);
		activity.todayIcon.setVisibility(View.GONE);
		activity.tomorrowIcon.setVisibility(View.GONE);
		activity.dayAfterIcon.setVisibility(View.GONE);
		activity.laterIcon.setVisibility(View.VISIBLE);
		// Redraws the list after the item swap.
		activity.adapter.notifyDataSetChanged();
	}
}
