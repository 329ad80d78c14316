package com.jaldato.bdv8.custom;

import android.view.View;

import com.jaldato.bdv8.R;

/**
 * Selects day slot 7 of the seven.
 */
final class SlotSevenClickListener implements View.OnClickListener {
	final NewScheduleActivity activity;

	SlotSevenClickListener(NewScheduleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Every other slot button is reset, so exactly one slot looks selected. selectedDate then
		// holds slotDate7, which the save listener formats.
		activity.slotButton1
				.setBackgroundResource(R.drawable.weekday_other);
		activity.slotButton2
				.setBackgroundResource(R.drawable.weekday_other);
		activity.slotButton3
				.setBackgroundResource(R.drawable.weekday_other);
		activity.slotButton4
				.setBackgroundResource(R.drawable.weekday_other);
		activity.slotButton5
				.setBackgroundResource(R.drawable.weekday_other);
		activity.slotButton6
				.setBackgroundResource(R.drawable.weekday_other);
		activity.slotButton7.setBackgroundResource(R.drawable.weekday_selected);
		activity.selectedDate = activity.slotDate7;
	}
}
