/*
 * Click handler that opens a BirthDatePickerDialog on CustomerBasicInfo, handing the picked date
 * to info.dateSetListener.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

import com.jaldato.bdv8.util2.BirthDatePickerDialog;

final class ShowDialogClickListener implements View.OnClickListener {
	final CustomerBasicInfo info;

	ShowDialogClickListener(CustomerBasicInfo info) {
		this.info = info;
	}

	public final void onClick(View v) {
		new BirthDatePickerDialog(info, info.dateSetListener).show();
	}

}
