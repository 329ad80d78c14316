/*
 * Filters the customer list as the search box changes. After each edit the full text of searchEdit
 * goes to CustomerActivity.filterCustomers, and the result replaces activity.customers and is
 * shown through showCustomers.
 */
package com.jaldato.bdv8.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CustomerSearchTextWatcher implements TextWatcher {

    final CustomerActivity activity;

    CustomerSearchTextWatcher(CustomerActivity customerActivity) {
        this.activity = customerActivity;
    }

    /**
     * Only afterTextChanged does anything; TextWatcher requires the other two callbacks, and they
     * are left empty.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        String keyword = activity.searchEdit.getEditableText().toString();
        activity.customers = CustomerActivity.filterCustomers(activity, keyword);
        activity.showCustomers(activity.customers);
    }
}
