/*
 * Dialog button handler that deletes one customer. It keeps the customer and its list position
 * from when the dialog was built. On click it removes the customer from DataContainer storage and
 * from the activity's in-memory customers list, then refreshes the adapter.
 */
package com.jaldato.bdv8.activity;

import android.content.DialogInterface;

import com.jaldato.bdv8.data.DataContainer;

public final class CustomerDeleteConfirmListener implements DialogInterface.OnClickListener {

    final CustomerActivity.CustomerAdapter adapter;
    private final DataContainer.CustomerInfo customer;
    private final int position;

    public CustomerDeleteConfirmListener(CustomerActivity.CustomerAdapter customerAdapter, DataContainer.CustomerInfo customerInfo, int position) {
        this.adapter = customerAdapter;
        this.customer = customerInfo;
        this.position = position;
    }
    @Override
    public void onClick(final DialogInterface dialog, int which) {
        // Dismisses first, then deletes from storage, counts again and removes the row at position
        // from the list.
        dialog.dismiss();
        adapter.activity.dataContainer.deleteCustomer(customer);
        adapter.activity.loadCustomers();
        // position was captured when the dialog was built, so it must still point to the same row
        // in activity.customers when the button is pressed.
        adapter.activity.customers.remove(position);
        adapter.activity.adapter.notifyDataSetChanged();
    }
}
