/*
 * Selects filter 3 and shows dayAfterList in the reminder adapter. Of the five indicator icons
 * only dayAfterIcon becomes visible and the rest are gone, so the visible icon matches
 * selectedFilter. The adapter is then told its data changed.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class RemindFilter3ClickListener implements View.OnClickListener {
    final RemindActivity activity;

    RemindFilter3ClickListener(RemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedFilter = 3;
        activity.reminderAdapter.setItems(activity.dayAfterList);
        activity.overdueIcon.setVisibility(View.GONE);
        activity.todayIcon.setVisibility(View.GONE);
        activity.tomorrowIcon.setVisibility(View.GONE);
        activity.dayAfterIcon.setVisibility(View.VISIBLE);
        activity.laterIcon.setVisibility(View.GONE);
        activity.reminderAdapter.notifyDataSetChanged();
    }
}
