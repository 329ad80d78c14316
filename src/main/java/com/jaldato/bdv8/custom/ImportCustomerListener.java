/*
 * Starts CustomerImportPopWindow as an activity from the customer manager on click; no extras are
 * passed, so the window receives no data from the manager.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

final class ImportCustomerListener implements View.OnClickListener {
    final CustomerManagerActivity activity;

    ImportCustomerListener(CustomerManagerActivity customermanageractivity) {
        activity = customermanageractivity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, CustomerImportPopWindow.class));
    }
}
