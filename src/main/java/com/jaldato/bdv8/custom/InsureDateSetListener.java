package com.jaldato.bdv8.custom;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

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
		// The picker's month is zero-based, so month 0 with day 5 gives "-01-05".
		monthArgs[0] = Integer.valueOf(month + 1);
		dateBuilder.append(String.format("%02d", monthArgs)).append(
				"-");
		Object[] dayArgs = new Object[1];
		dayArgs[0] = Integer.valueOf(day);
		String str = dateBuilder.append(String.format("%02d", dayArgs)).toString();
		this.activity.insureDateText.setText(str);
		// insuredAge is assigned before the refresh calls so any of them that read it see the new
		// date's value.
		this.activity.insuredAge = AgeUtils.daysBetween(this.activity.insuredCustomer.birthday, this.activity.insureDateText
				.getText().toString());
		this.activity.refreshInsureAge();
		this.activity.refreshMainProduct();
		this.activity.refreshRiderProducts();
		this.activity.refreshInsurePeriod();
		this.activity.refreshPayPeriod();
		this.activity.refreshAmount();
		this.activity.refreshPremium();
	}
}
