/*
 * Caches the five views of one service row so ServiceListAdapter can refill a recycled row without
 * looking them up again.
 */
package com.jaldato.bdv8.custom;

import android.widget.ImageView;
import android.widget.TextView;

final class ServiceViewHolder {
    final ServiceListAdapter adapter;
    TextView indexView;
    TextView nameView;
    TextView countView;
    TextView detailView;
    ImageView statusView;

    ServiceViewHolder(ServiceListAdapter serviceListAdapter) {
        this.adapter = serviceListAdapter;
    }
}
