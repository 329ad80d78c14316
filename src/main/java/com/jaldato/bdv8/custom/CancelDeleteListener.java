/*
 * Negative-button handler for the delete confirmation dialog; onClick does nothing, so the dialog
 * closes and nothing is deleted.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

final class CancelDeleteListener implements
		android.content.DialogInterface.OnClickListener {
	final DeleteClickListener owner;

	CancelDeleteListener(DeleteClickListener ddcl) {
		super();
		this.owner = ddcl;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
