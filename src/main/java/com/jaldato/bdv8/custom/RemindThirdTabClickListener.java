/*
 * Selects the third reminder tab. It stores 2 as the selected tab, shows todayItems through the
 * shared adapter and leaves only the tomorrow icon visible.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class RemindThirdTabClickListener implements View.OnClickListener {
	final RemindActivity activity;

	RemindThirdTabClickListener(RemindActivity remindActivity) {
		super();
		activity = remindActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.selectedTab = 2;
		activity.adapter.setItems(activity.todayItems);
		activity.overdueIcon.setVisibility(View.GONE);
		activity.todayIcon.setVisibility(View.GONE);
		activity.tomorrowIcon.setVisibility(View.VISIBLE);
		activity.dayAfterIcon.setVisibility(View.GONE);
		activity.laterIcon.setVisibility(View.GONE);
		// Redraws the list after the item swap.
		activity.adapter.notifyDataSetChanged();
	}
}
