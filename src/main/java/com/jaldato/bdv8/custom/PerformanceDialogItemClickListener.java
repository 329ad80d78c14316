/*
 * Handles a pick in the sales-target dialog: the label at the chosen index of sales_target_kind
 * becomes the summary text, records for that index are reloaded, and the dialog closes.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

import com.jaldato.bdv8.R;

final class PerformanceDialogItemClickListener implements
		android.content.DialogInterface.OnClickListener {
	final PerformanceActivity activity;

	PerformanceDialogItemClickListener(PerformanceActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String vehicleTypes[] = activity.getResources().getStringArray(
				R.array.sales_target_kind);
		activity.summaryText.setText(vehicleTypes[which]);
		activity.loadRecords(which);
		dialog.cancel();
	}
}
