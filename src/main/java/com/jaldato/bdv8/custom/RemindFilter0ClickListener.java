/*
 * Selects filter 0 and shows overdueList in the reminder adapter. Of the five indicator icons only
 * overdueIcon becomes visible and the rest are gone, so the visible icon matches selectedFilter.
 * The adapter is then told its data changed.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class RemindFilter0ClickListener implements View.OnClickListener {
    final RemindActivity activity;

    RemindFilter0ClickListener(RemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedFilter = 0;
        activity.reminderAdapter.setItems(activity.overdueList);
        activity.overdueIcon.setVisibility(View.VISIBLE);
        activity.todayIcon.setVisibility(View.GONE);
        activity.tomorrowIcon.setVisibility(View.GONE);
        activity.dayAfterIcon.setVisibility(View.GONE);
        activity.laterIcon.setVisibility(View.GONE);
        activity.reminderAdapter.notifyDataSetChanged();
    }
}
