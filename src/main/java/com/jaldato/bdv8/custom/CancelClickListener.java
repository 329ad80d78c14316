/*
 * Ends the insurance service dialog with a cancelled result, without touching its policy or
 * schedule data.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final InusureAllCtrlDlg dialog;
	
	CancelClickListener(InusureAllCtrlDlg dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.setResult(Activity.RESULT_CANCELED);
		dialog.finish();
	}
	
}
