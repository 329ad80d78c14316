/*
 * Applies the year chosen on the wheel to the log manager's current month, keeping its month, then
 * updates the label, realigns the neighbouring months, reloads data and closes the picker. The
 * wheel index is an offset from minYear, so index 2 selects minYear + 2.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

import com.jaldato.bdv8.view.wheelview.WheelView;

import java.util.Calendar;

final class MonthPickerConfirmListener implements View.OnClickListener {
	final LogManagerActivity activity;
	private final WheelView wheelView;
	
	MonthPickerConfirmListener(LogManagerActivity activity, WheelView wheelView) {
		this.activity = activity;
		this.wheelView = wheelView;
	}

	@Override
	public void onClick(View v) {
		// The month text is read before the year changes, since only the year is altered here;
		// Calendar months are zero-based, hence the +1.
		String monthText = Integer.toString(activity.currentMonth.get(Calendar.MONTH) + 1);
		activity.dateLabel.setText(new StringBuilder().append(wheelView.getCurrentItem() + LogManagerActivity.minYear).append("年")
				.append(monthText).append("月").toString());
		// The previous and next calendars are derived from the current one, so they stay one month apart.
		activity.currentMonth.set(Calendar.YEAR, wheelView.getCurrentItem() + LogManagerActivity.minYear);
		activity.prevMonth.setTimeInMillis(activity.currentMonth.getTimeInMillis());
		activity.prevMonth.add(Calendar.MONTH, -1);
		activity.nextMonth.setTimeInMillis(activity.currentMonth.getTimeInMillis());
		activity.nextMonth.add(Calendar.MONTH, 1);
		// Argument 0 marks a reload in place, unlike the 1 and -1 used by the next and previous
		// month buttons.
		activity.new LoadDataTask(0).execute();	
		activity.dialog.dismiss();
	}

}
