/*
 * Selects the seventh day slot in the new-schedule picker. day6Row gets the selected background,
 * the other six rows the plain one, and selectedDay becomes day6, which the save listener formats
 * into the schedule date. Each of the seven slot listeners here follows this pattern for its own
 * row.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

import com.jaldato.bdv8.R;

final class SlotSevenClickListener implements View.OnClickListener {
	final NewScheduleActivity activity;

	SlotSevenClickListener(NewScheduleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.todayRow
				.setBackgroundResource(R.drawable.weekday_other);
		activity.tomorrowRow
				.setBackgroundResource(R.drawable.weekday_other);
		activity.dayAfterRow
				.setBackgroundResource(R.drawable.weekday_other);
		activity.day3Row
				.setBackgroundResource(R.drawable.weekday_other);
		activity.day4Row
				.setBackgroundResource(R.drawable.weekday_other);
		activity.day5Row
				.setBackgroundResource(R.drawable.weekday_other);
		activity.day6Row.setBackgroundResource(R.drawable.weekday_selected);
		activity.selectedDay = activity.day6;
	}
}
