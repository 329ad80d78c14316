/*
 * Writes the tapped customer_mark entry into the activity's remarkEdit and cancels the dialog, so
 * one tap both selects and closes.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

final class OptionDialogSelectListener implements DialogInterface.OnClickListener {
	final OptionDialogOpenListener opener;
	private final String[] sdays;
	
	OptionDialogSelectListener(final OptionDialogOpenListener optionDialogOpenListener, final String[] sdays) {
		this.opener = optionDialogOpenListener;
		this.sdays = sdays;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// which is the tapped row's position, valid only for the array the opener passed in.
		this.opener.activity.remarkEdit.setText(this.sdays[which]);
		dialog.cancel();
	}
}
