/*
 * Ends the delete list screen with RESULT_OK (-1), so the caller can tell it closed by
 * confirmation.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class ConfirmDeleteResultListener implements View.OnClickListener {
	final DeleteListDlg activity;
	
	ConfirmDeleteResultListener(final DeleteListDlg deleteListDlg) {
		this.activity = deleteListDlg;
	}
	
	@Override
	public final void onClick(final View view) {
		// The result must be set before finish(), or the caller would receive the default
		// cancelled result.
		this.activity.setResult(-1);
		this.activity.finish();
	}
}
