/*
 * Calls showDialog(0), so the framework asks the activity's onCreateDialog for dialog id 0 and
 * shows it.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class PerformanceDialogClickListener implements View.OnClickListener {
    final PerformanceActivity activity;

    PerformanceDialogClickListener(PerformanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(0);
    }
}
