/*
 * Takes the date picked for the insurance date, writes it as yyyy-MM-dd into insureDateView,
 * recomputes currentAge from the insured's stored birthday up to that date, then reloads the
 * dependent option lists and the premium.
 */
package com.jaldato.bdv8.custom;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.jaldato.bdv8.util2.AgeUtils;

final class InsureDateSetListener implements DatePickerDialog.OnDateSetListener {
	//(InsureActivity)
	final InsureActivity activity;
	
	InsureDateSetListener(final InsureActivity insureActivity) {
		this.activity = insureActivity;
	}
	
	@Override
	public final void onDateSet(final DatePicker picker, int year,
			final int month, final int day) {
		StringBuilder dateBuilder = new StringBuilder();
		dateBuilder.append(year).append("-");
		Object[] monthArgs = new Object[1];
		// The picker's month is 0-based, hence the +1; month 0 and day 7 give the suffix -01-07.
		monthArgs[0] = Integer.valueOf(month + 1);
		dateBuilder.append(String.format("%02d", monthArgs)).append(
				"-");
		Object[] dayArgs = new Object[1];
		dayArgs[0] = Integer.valueOf(day);
		String str = dateBuilder.append(String.format("%02d", dayArgs)).toString();
		this.activity.insureDateView.setText(str);
		// currentAge is assigned before the refresh calls so any of them that read it see the new
		// date's value.
		this.activity.currentAge = AgeUtils.yearsBetween(this.activity.insured.birthday, this.activity.insureDateView
				.getText().toString());
		// updatePremium(true) runs last, after the product, period, payout and paymode lists are
		// reloaded and refreshOptions has run.
		this.activity.showInsuredInfo();
		this.activity.loadProducts();
		this.activity.loadPeriods();
		this.activity.loadPayouts();
		this.activity.loadPaymodes();
		this.activity.refreshOptions();
		this.activity.updatePremium(true);
	}
}
