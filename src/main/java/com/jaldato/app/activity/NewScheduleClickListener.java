/*
 * Handles the schedule button on a customer row. It closes the row's swipe menu, opens
 * NewScheduleActivity with the customer's id under "customer_id", and records a usage statistic.
 */
package com.jaldato.app.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.bdv8.custom.NewScheduleActivity;
import com.jaldato.bdv8.data.DataContainer.CustomerInfo;
import com.jaldato.bdv8.im.model.UserHabitStatistic;

/**
 * 保单安排对应的按钮点击事件
 */
final class NewScheduleClickListener implements View.OnClickListener {

    final CustomerAdapter adapter;
    private final ViewHolder2 holder;
    private final CustomerInfo customer;

    NewScheduleClickListener(CustomerAdapter adapter, ViewHolder2 holder,
                                 CustomerInfo customer) {
        this.adapter = adapter;
        this.holder = holder;
        this.customer = customer;
    }

    public final void onClick(View v) {
        holder.swipeMenu
                .setVisibility(View.GONE);
        // Row menu visibility follows menuPosition in getView. Without this reset, the next redraw
        // would show the menu at the old position again.
        adapter.activity.menuPosition = -1;
        // 跳转
        Intent newSchedule = new Intent();
        newSchedule.putExtra("customer_id",
                this.customer.id);
        newSchedule
                .setClass(adapter.activity,
                        NewScheduleActivity.class);
        // The customer's scheduled flag is not set here. getView sets it on a later bind, once the
        // database holds a matching event dated today or later.
        adapter.activity
                .startActivity(newSchedule);
        // 安排记录UserHabit
        UserHabitStatistic.getInstance(adapter.context)
                .uploadUserHabit(1, 2, 1);
    }

}
