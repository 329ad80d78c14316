/*
 * Handles a pick in a choice dialog by copying the chosen string into the phone field of the
 * activity held by a ShowChoiceListener, then closing the dialog.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

final class ChoiceDialogSelectListener implements DialogInterface.OnClickListener {
	final ShowChoiceListener listener;
	private final String[] sdays;
	
	ChoiceDialogSelectListener(final ShowChoiceListener showChoiceListener, final String[] sdays) {
		this.listener = showChoiceListener;
		this.sdays = sdays;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// which indexes the array passed at construction, so that array must be the one the dialog
		// lists.
		this.listener.activity.phoneEdit.setText(this.sdays[which]);
		dialog.cancel();
	}
}
