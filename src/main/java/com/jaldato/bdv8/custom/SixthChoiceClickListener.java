/*
 * Makes day5Row, the sixth of the seven rows (today, tomorrow, dayAfter, day3 to day6), the only
 * one painted cell_selected. All seven are repainted, so whatever was highlighted before is
 * cleared.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

import com.jaldato.bdv8.R;

final class SixthChoiceClickListener implements View.OnClickListener {
    final NewScheduleActivity activity;
    
    SixthChoiceClickListener(NewScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.todayRow.setBackgroundResource(R.drawable.cell_normal);
        activity.tomorrowRow.setBackgroundResource(R.drawable.cell_normal);
        activity.dayAfterRow.setBackgroundResource(R.drawable.cell_normal);
        activity.day3Row.setBackgroundResource(R.drawable.cell_normal);
        activity.day4Row.setBackgroundResource(R.drawable.cell_normal);
        activity.day5Row.setBackgroundResource(R.drawable.cell_selected);
        activity.day6Row.setBackgroundResource(R.drawable.cell_normal);
        // The stored choice is set to day5, so the highlighted row and selectedDay always agree.
        activity.selectedDay = activity.day5;
    }
}
