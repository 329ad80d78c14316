/*
 * Per-row click handler built by CustomerAdapter for one customer and its ViewHolder. It clears
 * that customer's plan: it hides the row's plan flag, deletes the customer's schedules through
 * DataContainer, unsets flagged and redraws the list.
 */
package com.jaldato.bdv8.activity;

import android.view.View;

import com.jaldato.bdv8.data.DataContainer;

final class CustomerCompleteClickListener implements View.OnClickListener {

    final CustomerActivity.CustomerAdapter adapter;
    private final CustomerActivity.CustomerAdapter.ViewHolder holder;
    private final DataContainer.CustomerInfo customer;

    CustomerCompleteClickListener(CustomerActivity.CustomerAdapter customerAdapter, CustomerActivity.CustomerAdapter.ViewHolder viewHolder, DataContainer.CustomerInfo customerInfo) {
        this.adapter = customerAdapter;
        this.holder = viewHolder;
        this.customer = customerInfo;
    }

    @Override
    public final void onClick(View v) {
        holder.planFlag.setVisibility(View.GONE);
        // -1 is not a valid list position; it replaces the row index that a long press stored.
        adapter.activity.selectedRow = -1;
        adapter.activity.dataContainer.deleteCustomerSchedules(customer);
        customer.flagged = false;
        adapter.notifyDataSetChanged();
    }
}
