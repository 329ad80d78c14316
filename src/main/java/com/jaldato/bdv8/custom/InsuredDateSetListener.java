/*
 * Takes the date picked for the insured's birthday, writes it as yyyy-MM-dd into
 * insuredBirthdayView and insured.birthday, and recomputes currentAge up to the date in
 * insureDateView. Unlike InsureDateSetListener it reloads no lists and no premium.
 */
package com.jaldato.bdv8.custom;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.jaldato.bdv8.util2.AgeUtils;

final class InsuredDateSetListener implements DatePickerDialog.OnDateSetListener {
	//(InsureActivity)
	final InsureActivity activity;
	
	InsuredDateSetListener(final InsureActivity insureActivity) {
		this.activity = insureActivity;
	}
	
	@Override
	public final void onDateSet(final DatePicker picker, int year,
			final int month, final int day) {
		StringBuilder dateBuilder = new StringBuilder();
		dateBuilder.append(year).append("-");
		Object[] monthArgs = new Object[1];
		// The picker's month is 0-based; month 11 is written as 12.
		monthArgs[0] = Integer.valueOf(month + 1);
		dateBuilder.append(String.format("%02d", monthArgs)).append(
				"-");
		Object[] dayArgs = new Object[1];
		dayArgs[0] = Integer.valueOf(day);
		String str = dateBuilder.append(String.format("%02d", dayArgs)).toString();
		this.activity.insuredBirthdayView.setText(str);
		// Reading back from the view keeps the stored birthday identical to the text shown.
		this.activity.insured.birthday = this.activity.insuredBirthdayView.getText().toString();
		this.activity.currentAge = AgeUtils.yearsBetween(this.activity.insured.birthday, this.activity.insureDateView
				.getText().toString());
	}
}
