/*
 * Dialog button handler bound to the address book activity. onClick does nothing for any button
 * index, so a click has only the effect the dialog itself gives it.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.DialogInterface;

final class AddrBookDialogListener implements DialogInterface.OnClickListener {

	final AddrBookActivity activity;

	AddrBookDialogListener(AddrBookActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}

}
