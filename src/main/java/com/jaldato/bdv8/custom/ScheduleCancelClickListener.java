/*
 * Closes NewScheduleActivity on click; this handler stores nothing about the schedule before
 * finishing.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class ScheduleCancelClickListener implements View.OnClickListener {
    final NewScheduleActivity activity;

    ScheduleCancelClickListener(NewScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
