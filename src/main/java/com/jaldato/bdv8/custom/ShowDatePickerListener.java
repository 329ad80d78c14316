/*
 * Opens the dialog's managed dialog with id 0 when tapped.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class ShowDatePickerListener implements View.OnClickListener {
	final InusureAllCtrlDlg dialog;
	
	ShowDatePickerListener(InusureAllCtrlDlg dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.showDialog(0);
	}
}
