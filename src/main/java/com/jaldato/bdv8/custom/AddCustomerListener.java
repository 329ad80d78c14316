/*
 * Opens AddCustomerActivity from the customer manager screen when the attached view is clicked;
 * the activity is kept only to build and start the Intent.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

final class AddCustomerListener implements View.OnClickListener {
    final CustomerManagerActivity activity;

    AddCustomerListener(CustomerManagerActivity customermanageractivity) {
        activity = customermanageractivity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, AddCustomerActivity.class));
    }
}
