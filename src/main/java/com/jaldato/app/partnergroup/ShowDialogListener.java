/*
 * Opens the dialog with id 1 on ChatHistoryActivity; the activity's onCreateDialog decides what
 * that dialog is.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class ShowDialogListener implements View.OnClickListener {
	final ChatHistoryActivity activity;

	ShowDialogListener(ChatHistoryActivity chatHistoryActivity) {
		this.activity = chatHistoryActivity;
	}

	public final void onClick(View paramView) {
		this.activity.showDialog(1);
	}
}
