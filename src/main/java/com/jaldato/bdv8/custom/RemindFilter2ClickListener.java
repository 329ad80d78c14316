/*
 * Selects filter 2 and shows tomorrowList in the reminder adapter. Of the five indicator icons
 * only tomorrowIcon becomes visible and the rest are gone, so the visible icon matches
 * selectedFilter. The adapter is then told its data changed.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class RemindFilter2ClickListener implements View.OnClickListener {
    final RemindActivity activity;

    RemindFilter2ClickListener(RemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedFilter = 2;
        activity.reminderAdapter.setItems(activity.tomorrowList);
        activity.overdueIcon.setVisibility(View.GONE);
        activity.todayIcon.setVisibility(View.GONE);
        activity.tomorrowIcon.setVisibility(View.VISIBLE);
        activity.dayAfterIcon.setVisibility(View.GONE);
        activity.laterIcon.setVisibility(View.GONE);
        activity.reminderAdapter.notifyDataSetChanged();
    }
}
