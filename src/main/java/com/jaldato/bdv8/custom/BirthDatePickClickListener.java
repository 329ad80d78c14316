/*
 * Opens a date picker seeded with the insured person's birthday as currently shown, parsed as
 * yyyy-MM-dd, and hands the picked date to the activity's insuredDateListener.
 */
package com.jaldato.bdv8.custom;

import android.app.DatePickerDialog;
import android.view.View;

import com.jaldato.bdv8.util2.DateUtil;

import java.util.Calendar;

final class BirthDatePickClickListener implements View.OnClickListener {
    final InsureActivity activity;

    BirthDatePickClickListener(InsureActivity insureActivity) {
        this.activity = insureActivity;
    }

    @Override
    public final void onClick(View v) {
        Calendar calendar = DateUtil.parseCalendar(this.activity.insuredBirthdayView.getText().toString(), "yyyy-MM-dd");
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; the month stays zero-based,
        // which is the form DatePickerDialog takes.
        new DatePickerDialog(this.activity, this.activity.insuredDateListener, calendar.get(1), calendar.get(2), calendar.get(5)).show();
    }
}
