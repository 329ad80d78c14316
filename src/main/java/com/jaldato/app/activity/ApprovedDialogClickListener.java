/*
 * Closes the owning ApprovedDialog and opens ApprovedActivity, using the context the dialog was
 * created with.
 */
package com.jaldato.app.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.bdv8.activity.ApprovedActivity;

final class ApprovedDialogClickListener implements View.OnClickListener {
final ApprovedDialog dialog;
	ApprovedDialogClickListener(ApprovedDialog dialog){
		this.dialog=dialog;
	}

	@Override
	public void onClick(View arg0) {
		// The dialog is dismissed before the launch, and the dialog's context is used rather than
		// the view's.
		dialog.dismiss();
		dialog.context.startActivity(
				new Intent(dialog.context, ApprovedActivity.class));
	}
}
