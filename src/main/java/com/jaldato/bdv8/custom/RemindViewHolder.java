/*
 * Caches the five views of one reminder row so RemindListAdapter can refill a recycled row without
 * looking them up again.
 */
package com.jaldato.bdv8.custom;

import android.widget.ImageView;
import android.widget.TextView;

final class RemindViewHolder {
    TextView countView;
    TextView detailView;
    TextView indexView;
    TextView nameView;
    ImageView statusView;
    final RemindListAdapter adapter;

    RemindViewHolder(RemindListAdapter remindListAdapter) {
        this.adapter = remindListAdapter;
    }
}
