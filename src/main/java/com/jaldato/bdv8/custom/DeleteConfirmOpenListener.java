/*
 * Opens the activity's dialog 1 only when at least one list row is checked; with nothing checked
 * the click does nothing.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class DeleteConfirmOpenListener implements View.OnClickListener {
	//(DeleteListDlg)
	final DeleteListDlg activity;
	
	DeleteConfirmOpenListener(final DeleteListDlg deleteListDlg) {
		this.activity = deleteListDlg;
	}
	
	@Override
	public final void onClick(final View view) {
		int count = this.activity.listView.getCheckItemIds().length;
		if (count > 0) {
			this.activity.showDialog(1);
		}
	}
}
