/*
 * Handles a pick in the performance dialog. The label at that position of R.array.performances
 * goes into summaryText, records for the same position are loaded, and the dialog is cancelled.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

import com.jaldato.bdv8.R;

final class PerformanceDialogItemListener implements DialogInterface.OnClickListener {
    final PerformanceActivity activity;

    PerformanceDialogItemListener(PerformanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        String[] items = activity.getResources().getStringArray(R.array.performances);
        activity.summaryText.setText(items[position]);
        activity.loadRecords(position);
        dialog.cancel();
    }
}
