/*
 * Caches the title and content views of one sms_item row so SmsListAdapter can reuse them.
 */
package com.jaldato.bdv8.custom;

import android.widget.TextView;

final class SmsViewHolder {
    TextView detailView;
    final SmsListAdapter adapter;
    TextView titleView;

    SmsViewHolder(SmsListAdapter smsListAdapter) {
        this.adapter = smsListAdapter;
    }
}
