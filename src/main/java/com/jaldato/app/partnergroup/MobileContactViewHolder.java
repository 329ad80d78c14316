/*
 * Row holder that caches the name and status labels of one contact row; it is kept in the row
 * view's tag.
 */
package com.jaldato.app.partnergroup;

import android.widget.TextView;

final class MobileContactViewHolder {
    TextView nameView;
    TextView statusView;
    final MobileContactAdapter adapter;

    MobileContactViewHolder(
            MobileContactAdapter mobileContactAdapter) {
        this.adapter = mobileContactAdapter;
    }
}
