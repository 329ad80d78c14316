/*
 * Maps the checked radio button to schedule.score: radioLevel1 to radioLevel4 give 1 to 4, and any
 * other id gives 5.
 */
package com.jaldato.bdv8.custom;

import android.widget.RadioGroup;

final class ScheduleTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
	//(DisposeScheduleActivity)
	final DisposeScheduleActivity activity;
	
	ScheduleTypeCheckListener(final DisposeScheduleActivity disposeScheduleActivity) {
		this.activity = disposeScheduleActivity;
	}
	
	@Override
	public final void onCheckedChanged(final RadioGroup group, int checkedId) {
		// The fallback also catches -1, which RadioGroup reports when its check is cleared, so
		// clearing sets score 5, not 0.
		if (checkedId == this.activity.radioLevel1.getId())
			this.activity.schedule.score = 1;
		else if (checkedId == this.activity.radioLevel2.getId())
			this.activity.schedule.score = 2;
		else if (checkedId == this.activity.radioLevel3.getId())
			this.activity.schedule.score = 3;
		else if (checkedId == this.activity.radioLevel4.getId())
			this.activity.schedule.score = 4;
		else
			this.activity.schedule.score = 5;
	}
}
