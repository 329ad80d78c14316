/*
 * Closes the new-schedule screen without saving by finishing its activity on click.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class ScheduleFinishClickListener implements View.OnClickListener{
	final NewScheduleActivity activity;
	ScheduleFinishClickListener(NewScheduleActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view){
		activity.finish();
	}
}
