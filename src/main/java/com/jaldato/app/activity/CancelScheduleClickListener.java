/*
 * Handles the cancel-schedule button on a customer row. It hides the row's scheduled icon, clears
 * menuPosition, cancels the customer's schedules in the database, marks the customer unscheduled
 * and redraws the list.
 */
package com.jaldato.app.activity;

import android.view.View;

import com.jaldato.bdv8.data.DataContainer.CustomerInfo;

/**
 * 取消安排对应的按钮点击事件
 */
final class CancelScheduleClickListener implements android.view.View.OnClickListener {

    final CustomerAdapter adapter;
    private final ViewHolder2 holder;
    private final CustomerInfo customer;

    CancelScheduleClickListener(CustomerAdapter adapter, ViewHolder2 holder,
                                    CustomerInfo customer) {
        this.adapter = adapter;
        this.holder = holder;
        this.customer = customer;
    }

    public final void onClick(View v) {
        holder.scheduledIcon
                .setVisibility(View.GONE);
        adapter.activity.menuPosition = -1;
        adapter.activity.db
                .cancelSchedules(this.customer);
        // getView only ever sets scheduled to true, so this line is the only thing here that makes
        // the row show "安排" again.
        this.customer.scheduled = false;
        adapter.notifyDataSetChanged();
    }

}
