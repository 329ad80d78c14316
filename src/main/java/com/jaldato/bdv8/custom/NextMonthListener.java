/*
 * Moves the log manager forward one month. It shifts the previous, current and next calendars
 * together so they stay one month apart, updates the label, slides to the next view and loads
 * data.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

import java.util.Calendar;

final class NextMonthListener implements View.OnClickListener {
	final LogManagerActivity activity;
	
	NextMonthListener(LogManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The animations are set before showNext so the flip slides in from the right.
		activity.calendarFlipper.setInAnimation(activity.slideInFromRight);
		activity.calendarFlipper.setOutAnimation(activity.slideOutToLeft);
		activity.prevMonth.add(Calendar.MONTH, 1);
		activity.nextMonth.add(Calendar.MONTH, 1);
		activity.currentMonth.add(Calendar.MONTH, 1);
		String yearText = Integer.toString(activity.currentMonth.get(Calendar.YEAR));
		// Calendar months are zero-based, so index 0 shows as 1月.
		String monthText = Integer.toString(activity.currentMonth.get(Calendar.MONTH) + 1);
		String weekDayText = Integer.toString(activity.currentMonth.get(Calendar.DAY_OF_YEAR));
		activity.dateLabel.setText(new StringBuilder().append(yearText).append("年")
				.append(monthText).append("月").toString());
		activity.calendarFlipper.showNext();
		activity.new LoadDataTask(1).execute();
	}

}
