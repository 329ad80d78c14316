/*
 * Finishes PerformanceActivity when clicked, returning to whichever screen started it.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class PerformanceBackClickListener implements View.OnClickListener {
    final PerformanceActivity activity;

    PerformanceBackClickListener(PerformanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
