/*
 * Switches the shared reminder adapter when a radio tab is checked. The checked id is matched
 * against the group's first five children in order, which load the later, overdue, today, tomorrow
 * and day-after lists.
 */
package com.jaldato.bdv8.custom;

import android.widget.RadioGroup;

final class RemindTabCheckedChangeListener implements
		RadioGroup.OnCheckedChangeListener {
	final RemindActivity activity;

	RemindTabCheckedChangeListener(RemindActivity remindActivity) {
		super();
		activity = remindActivity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
		 com.jaldato.bdv8.custom.RemindActivity.ReminderAdapter
				adapter = activity.adapter;
		// Unlike the tab click listeners, this path leaves selectedTab and the icons unchanged. An
		// id matching none of the five keeps the current items but still refreshes.
		if (checkedId == radiogroup.getChildAt(0).getId()) {
			adapter.setItems(activity.laterItems);
		} else if (checkedId == radiogroup.getChildAt(1).getId()) {
			adapter.setItems(activity.overdueItems);
		} else if (checkedId == radiogroup.getChildAt(2).getId()) {
			adapter.setItems(activity.todayItems);
		} else if (checkedId == radiogroup.getChildAt(3).getId()) {
			adapter.setItems(activity.tomorrowItems);
		} else if (checkedId == radiogroup.getChildAt(4).getId()) {
			adapter.setItems(activity.dayAfterItems);
		}
		adapter.notifyDataSetChanged();
	}
}
