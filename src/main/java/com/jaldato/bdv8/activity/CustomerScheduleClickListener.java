/*
 * Per-row click handler that starts a new schedule for one customer. It hides the row's arrange
 * layout, clears the selected row, opens NewScheduleActivity with the customer's id and reports a
 * usage event to UserHabitStatistic.
 */
package com.jaldato.bdv8.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.bdv8.custom.NewScheduleActivity;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.model.UserHabitStatistic;

final class CustomerScheduleClickListener implements View.OnClickListener {

    final CustomerActivity.CustomerAdapter adapter;
    private final CustomerActivity.CustomerAdapter.ViewHolder holder;
    private final DataContainer.CustomerInfo customer;

    CustomerScheduleClickListener(CustomerActivity.CustomerAdapter customerAdapter, CustomerActivity.CustomerAdapter.ViewHolder viewHolder, DataContainer.CustomerInfo customerInfo) {
        this.adapter = customerAdapter;
        this.holder = viewHolder;
        this.customer = customerInfo;
    }
    @Override
    public final void onClick(View v) {
        holder.arrangeLayout.setVisibility(View.GONE);
        // Resetting selectedRow to -1 drops the long-press selection before leaving the screen.
        adapter.activity.selectedRow = -1;
        Intent intent = new Intent();
        intent.putExtra("customer_id", customer.id);
        intent.setClass(adapter.activity, NewScheduleActivity.class);
        adapter.activity.startActivity(intent);
        UserHabitStatistic.getInstance(adapter.activity).uploadUserHabit(1, 2, 1);
    }
}
