/*
 * Positive-button handler for the delete confirmation built by DeleteClickListener; each click
 * starts a new DeleteCustomersTask on the owner's window.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

final class ConfirmDeleteListener implements
		android.content.DialogInterface.OnClickListener {
	final DeleteClickListener owner;

	ConfirmDeleteListener(DeleteClickListener ddcl) {
		super();
		this.owner = ddcl;
	}

	public final void onClick(DialogInterface dialog, int which) {
		new DeleteCustomersTask(owner.window).execute();
	}
}
