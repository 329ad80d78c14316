/*
 * Routes clicks on the insurance form's rows by view id: the date row opens a date picker, and the
 * company, product, period, payout and paymode rows each open a choice dialog with their name
 * array and a number from 0 to 4. Ids not listed fall through and do nothing.
 */
package com.jaldato.bdv8.custom;

import android.app.DatePickerDialog;
import android.view.View;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.util2.DateUtil;

import java.util.Calendar;

final class InsureClickListener implements View.OnClickListener {
	//(InsureActivity)
	final InsureActivity activity;
	
	InsureClickListener(final InsureActivity insureActivity) {
		this.activity = insureActivity;
	}
	
	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
		case R.id.insure_date_row: {
			// Seeds the picker with the date currently shown, so that text must parse as
			// yyyy-MM-dd.
			Calendar start_date = DateUtil.parseCalendar(this.activity.insureDateView.getText().toString(), "yyyy-MM-dd");
			// Calendar.MONTH is 0-based like the month DatePickerDialog takes, so no adjustment is
			// needed; the picked date goes to insureDateListener.
			new DatePickerDialog(this.activity, this.activity.insureDateListener,
					start_date.get(Calendar.YEAR), start_date.get(Calendar.MONTH),
					start_date.get(Calendar.DATE)).show();
			break;
		}
		case R.id.company_row: {
			this.activity.showChoiceDialog(this.activity.companyNames, 0);
			break;
		}
		case R.id.product_row: {
			this.activity.showChoiceDialog(this.activity.productNames, 1);
			break;
		}
		case R.id.period_row: {
			this.activity.showChoiceDialog(this.activity.periodNames, 2);
			break;
		}
		case R.id.payout_row: {
			this.activity.showChoiceDialog(this.activity.payoutNames, 3);
			break;
		}
		case R.id.paymode_row: {
			this.activity.showChoiceDialog(this.activity.paymodeNames, 4);
			break;
		}
		}
	}
}
