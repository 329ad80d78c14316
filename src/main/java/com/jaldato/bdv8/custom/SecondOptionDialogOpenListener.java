/*
 * Opens a single-choice dialog over the customer_region array with nothing preselected;
 * SecondOptionDialogSelectListener writes the pick into addressEdit through this opener's
 * activity.
 */
package com.jaldato.bdv8.custom;

import android.app.AlertDialog;
import android.view.View;

import com.jaldato.bdv8.R;

final class SecondOptionDialogOpenListener implements View.OnClickListener {
	
	final CustomerPersionInfo activity;
	
	SecondOptionDialogOpenListener(final CustomerPersionInfo customerPersionInfo) {
		this.activity = customerPersionInfo;
	}

	@Override
	public final void onClick(final View view) {
		String[] sdays = this.activity.getResources().getStringArray(R.array.customer_region);
		new AlertDialog.Builder(this.activity)
		.setSingleChoiceItems(sdays, -1, new SecondOptionDialogSelectListener(this, sdays))
		.create().show();
	}
}
