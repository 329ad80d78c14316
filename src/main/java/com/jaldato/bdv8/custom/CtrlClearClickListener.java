/*
 * Click listener that empties the dialog's inputField; it keeps the dialog only to reach that
 * field.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

/**
 * Clear button of the policy-preservation dialog: empties the service content field.
 */
final class CtrlClearClickListener implements View.OnClickListener {
	final InusureAllCtrlDlg dialog;

	CtrlClearClickListener(InusureAllCtrlDlg dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.inputField.setText("");
	}
}
