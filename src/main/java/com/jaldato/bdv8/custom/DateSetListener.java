package com.jaldato.bdv8.custom;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final InusureAllCtrlDlg dialog;
	
	DateSetListener(InusureAllCtrlDlg dialog) {
		this.dialog = dialog;
	}
	
		@Override
		public void onDateSet(DatePicker view, int y, int m, int d) {
			// The month is the picker's zero-based month. showSelectedDate renders the stored
			// values.
			dialog.year = y;
			dialog.month = m;
			dialog.day = d;
			InusureAllCtrlDlg.showSelectedDate(dialog);
		}
}
