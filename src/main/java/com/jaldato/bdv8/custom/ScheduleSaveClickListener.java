/*
 * Completes the pending schedule from the screen's state, inserts it through the data container,
 * then closes the screen.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

import com.jaldato.bdv8.data.DataContainer;

final class ScheduleSaveClickListener implements View.OnClickListener {
	final NewScheduleActivity activity;

	ScheduleSaveClickListener(NewScheduleActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// The date comes from the day chosen by the slot listeners. customer must be non-null
		// here, and complete and isService both start at 0.
		activity.schedule.date = DataContainer.formatDate(activity.selectedDay.getTime());
		activity.schedule.custId = activity.customer.id;
		activity.schedule.custName = activity.customer.name;
		activity.schedule.complete = 0;
		activity.schedule.isService = 0;
		activity.dataContainer.insertSchedule(activity.schedule);
		activity.finish();
	}

}
