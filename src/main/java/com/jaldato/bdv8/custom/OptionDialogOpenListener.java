/*
 * Opens a single-choice dialog over the customer_mark string array with no row preselected (-1);
 * OptionDialogSelectListener handles the pick, reaching the activity through this opener to write
 * into remarkEdit.
 */
package com.jaldato.bdv8.custom;

import android.app.AlertDialog;
import android.view.View;

import com.jaldato.bdv8.R;

final class OptionDialogOpenListener implements View.OnClickListener {
	//(CustomerPersionInfo)
	final CustomerPersionInfo activity;
	
	OptionDialogOpenListener(final CustomerPersionInfo customerPersionInfo) {
		this.activity = customerPersionInfo;
	}
	
	@Override
	public final void onClick(final View view) {
		String[] sdays = this.activity.getResources().getStringArray(R.array.customer_mark);
		// A new dialog and listener are built on each click, so the listed array always comes from
		// the current resources.
		new AlertDialog.Builder(this.activity)
		.setSingleChoiceItems(sdays, -1, new OptionDialogSelectListener(this, sdays))
		.create().show();
	}
}
