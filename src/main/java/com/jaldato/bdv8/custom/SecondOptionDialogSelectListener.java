/*
 * Copies the tapped customer_region entry into the activity's addressEdit and cancels the dialog,
 * so one tap both selects and closes.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

final class SecondOptionDialogSelectListener implements DialogInterface.OnClickListener {
	final SecondOptionDialogOpenListener opener;
	private final String[] sdays;
	
	SecondOptionDialogSelectListener(final SecondOptionDialogOpenListener secondOptionDialogOpenListener, final String[] sdays) {
		this.opener = secondOptionDialogOpenListener;
		this.sdays = sdays;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// which indexes the array handed over by the opener, the same one the dialog lists.
		this.opener.activity.addressEdit.setText(this.sdays[which]);
		dialog.cancel();
	}
}
