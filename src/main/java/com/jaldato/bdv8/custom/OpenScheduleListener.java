/*
 * Opens DisposeScheduleActivity for the customer's birthday record, passing it as schedule_obj
 * along with the customer. Unlike DisposeScheduleListener, it makes no date check before opening.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

// 启动日程界面

final class OpenScheduleListener implements View.OnClickListener {

    final CustomerInfoActivity activity;

    OpenScheduleListener(CustomerInfoActivity customerInfoActivity) {
        activity = customerInfoActivity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("schedule_obj", this.activity.birthdayRecord);
        intent.putExtra("customer", this.activity.customerInfo);
        intent.setClass(this.activity, DisposeScheduleActivity.class);
        this.activity.startActivity(intent);
    }
}
