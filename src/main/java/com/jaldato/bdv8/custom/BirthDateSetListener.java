/*
 * Copies the date picked in the dialog into the owning CustomerBasicInfo and has it redisplay the
 * birthday.
 */
package com.jaldato.bdv8.custom;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
	final CustomerBasicInfo info;

	BirthDateSetListener(CustomerBasicInfo info) {
		this.info = info;
	}

	public final void onDateSet(DatePicker view, int year, int month,
			int dayOfMonth) {
		info.year = year;
		// The month comes from DatePicker as a zero-based value (0 for January) and is stored
		// unchanged.
		info.month = month;
		info.day = dayOfMonth;
		info.showBirthday();
	}
}
