/*
 * Selects filter 1 and shows todayList in the reminder adapter. Of the five indicator icons only
 * todayIcon becomes visible and the rest are gone, so the visible icon matches selectedFilter. The
 * adapter is then told its data changed.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class RemindFilter1ClickListener implements View.OnClickListener {
    final RemindActivity activity;

    RemindFilter1ClickListener(RemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedFilter = 1;
        activity.reminderAdapter.setItems(activity.todayList);
        activity.overdueIcon.setVisibility(View.GONE);
        activity.todayIcon.setVisibility(View.VISIBLE);
        activity.tomorrowIcon.setVisibility(View.GONE);
        activity.dayAfterIcon.setVisibility(View.GONE);
        activity.laterIcon.setVisibility(View.GONE);
        activity.reminderAdapter.notifyDataSetChanged();
    }
}
