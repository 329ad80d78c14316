/*
 * Closes the log manager's open dialog when the bound view is tapped.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final LogManagerActivity activity;
	
	DismissClickListener(LogManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}

}
