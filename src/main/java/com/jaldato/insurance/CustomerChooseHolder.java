/*
 * Caches the single CheckedTextView of a customer_choose_item row for CustomerChooseAdapter.
 */
package com.jaldato.insurance;

import android.widget.CheckedTextView;

final class CustomerChooseHolder {
    final CustomerChooseAdapter adapter;
    CheckedTextView checkedText;
    
    CustomerChooseHolder(CustomerChooseAdapter act) {
        adapter = act;
    }
}
