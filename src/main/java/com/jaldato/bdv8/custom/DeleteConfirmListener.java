/*
 * On dialog confirmation deletes the checked entries through deleteChecked, then resets the list's
 * checks and redraws it.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteListDlg activity;
	
	DeleteConfirmListener(final DeleteListDlg deleteListDlg) {
		this.activity = deleteListDlg;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.activity.deleteChecked();
		// Checks are kept by position, so clearing them before the redraw stops surviving items
		// from inheriting stale checks.
		this.activity.listView.clearChoices();
		this.activity.adapter.notifyDataSetChanged();
	}
}
