/*
 * Does nothing when a dialog button is clicked, so closing the dialog is left to the dialog
 * itself.
 */
package com.jaldato.insurance;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final InsureOnlineActivity act;

	DismissDialogListener(final InsureOnlineActivity action) {
		act = action;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {

	}
}
