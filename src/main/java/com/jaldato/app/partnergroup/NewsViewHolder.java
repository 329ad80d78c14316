/*
 * Caches the title, time and content labels of one news row, so InsuranceNewsAdapter can refill
 * recycled rows without looking views up again.
 */
package com.jaldato.app.partnergroup;

import android.widget.TextView;

final class NewsViewHolder {
    public TextView contentView;
    public TextView titleView;
    public TextView timeView;
    final InsuranceNewsAdapter adapter;

    private NewsViewHolder(InsuranceNewsAdapter adapter2) {
        adapter = adapter2;
    }

    NewsViewHolder(InsuranceNewsAdapter adapter2, byte paramByte) {
        this(adapter2);
    }
}
