package com.jaldato.bdv8.custom;

import android.view.View;

import com.jaldato.bdv8.R;

/**
 * Selects day slot 3 of the seven.
 */
final class SlotThreeClickListener implements View.OnClickListener {
	final NewScheduleActivity activity;

	SlotThreeClickListener(NewScheduleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Every other slot button is reset, so exactly one slot looks selected. selectedDate then
		// holds slotDate3, which the save listener formats.
		activity.slotButton1
				.setBackgroundResource(R.drawable.weekday_other);
		activity.slotButton2
				.setBackgroundResource(R.drawable.weekday_other);
		activity.slotButton3.setBackgroundResource(R.drawable.weekday_selected);
		activity.slotButton4
				.setBackgroundResource(R.drawable.weekday_other);
		activity.slotButton5
				.setBackgroundResource(R.drawable.weekday_other);
		activity.slotButton6
				.setBackgroundResource(R.drawable.weekday_other);
		activity.slotButton7
				.setBackgroundResource(R.drawable.weekday_other);
		activity.selectedDate = activity.slotDate3;
	}
}
