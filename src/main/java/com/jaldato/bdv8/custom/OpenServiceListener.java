/*
 * Opens ServiceActivity with the current customer as a parcelable extra. ServiceActivity reads
 * that extra in onCreate to query the customer's schedules.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

//点击服务记录

final class OpenServiceListener implements View.OnClickListener {
    final CustomerInfoActivity activity;

    OpenServiceListener(CustomerInfoActivity customerInfoActivity) {
        activity = customerInfoActivity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("customer", activity.customerInfo);
        intent.setClass(activity, ServiceActivity.class);
        activity.startActivity(intent);
    }
}
