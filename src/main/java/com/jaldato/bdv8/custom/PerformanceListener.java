/*
 * Opens PerformanceActivity from the customer manager on click, passing no extras and expecting no
 * result.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

final class PerformanceListener implements View.OnClickListener {
    final CustomerManagerActivity activity;

    PerformanceListener(CustomerManagerActivity customermanageractivity) {
        activity = customermanageractivity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, PerformanceActivity.class));
    }
}
