/*
 * Holds the CheckedTextView of one multi-select row, set once by CustomerListAdapter when the row
 * is inflated and reused when it is recycled.
 */
package com.jaldato.bdv8.custom;

import android.widget.CheckedTextView;

final class CustomerViewHolder {
    final CustomerListAdapter listAdapter;

    CheckedTextView textView;

    CustomerViewHolder(CustomerListAdapter customerlistadapter) {
        listAdapter = customerlistadapter;
    }
}
