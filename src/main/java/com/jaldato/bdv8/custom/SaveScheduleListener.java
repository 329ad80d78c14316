/*
 * Saves the schedule from the note field: a blank note marks it not complete (0) with empty
 * execute, any other text marks it complete (1); then updateSchedule runs and RESULT_OK is
 * returned.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class SaveScheduleListener implements View.OnClickListener {
	
	//(DisposeScheduleActivity)
	final DisposeScheduleActivity activity;
	
	SaveScheduleListener(final DisposeScheduleActivity disposeScheduleActivity) {
		this.activity = disposeScheduleActivity;
	}
	
	@Override
	public final void onClick(final View view) {
		// The trim makes a note of only spaces count as blank; non-blank notes are stored
		// untrimmed.
		if (this.activity.noteEdit.getText().toString().trim().equals("")) {
			this.activity.schedule.complete = 0;
			this.activity.schedule.execute = "";
		} else {
			this.activity.schedule.complete = 1;
			this.activity.schedule.execute = this.activity.noteEdit.getText().toString();
		}
		this.activity.dataContainer.updateSchedule(this.activity.schedule);
		this.activity.setResult(-1);
		this.activity.finish();
	}
}
