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
		// Any id not matching the four buttons, including -1 when the group is cleared, sets type
		// 5.
		if (checkedId == this.activity.radioOption1.getId())
			this.activity.schedule.type = 1;
		else if (checkedId == this.activity.radioOption2.getId())
			this.activity.schedule.type = 2;
		else if (checkedId == this.activity.radioOption3.getId())
			this.activity.schedule.type = 3;
		else if (checkedId == this.activity.radioOption4.getId())
			this.activity.schedule.type = 4;
		else
			this.activity.schedule.type = 5;
	}
}
