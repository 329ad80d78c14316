/*
 * Selects filter 4 and shows laterList in the reminder adapter. Of the five indicator icons only
 * laterIcon becomes visible and the rest are gone, so the visible icon matches selectedFilter. The
 * adapter is then told its data changed.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class RemindFilter4ClickListener implements View.OnClickListener {
    final RemindActivity activity;

    RemindFilter4ClickListener(RemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedFilter = 4;
        activity.reminderAdapter.setItems(activity.laterList);
        activity.overdueIcon.setVisibility(View.GONE);
        activity.todayIcon.setVisibility(View.GONE);
        activity.tomorrowIcon.setVisibility(View.GONE);
        activity.dayAfterIcon.setVisibility(View.GONE);
        activity.laterIcon.setVisibility(View.VISIBLE);
        activity.reminderAdapter.notifyDataSetChanged();
    }
}
