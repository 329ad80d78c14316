/*
 * Caches the six text views of one inflated alert_row, kept in the row's tag, so getView can
 * refill a recycled row without repeating its findViewById lookups.
 */
package com.jaldato.bdv8.custom;

import android.widget.TextView;

final class PerformanceRowHolder {
    TextView nameView;
    TextView titleView;
    TextView detailView;
    TextView amountView;
    TextView dateView;
    TextView statusView;
    final PerformanceListAdapter adapter;

    PerformanceRowHolder(PerformanceListAdapter adapter) {
        this.adapter = adapter;
    }
}
