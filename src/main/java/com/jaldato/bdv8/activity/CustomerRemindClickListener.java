/*
 * Click handler that opens RemindActivity from the customer screen. The intent carries no extras,
 * so that page gets no customer or list context.
 */
package com.jaldato.bdv8.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.bdv8.custom.RemindActivity;

final class CustomerRemindClickListener implements View.OnClickListener {

    final CustomerActivity activity;

    CustomerRemindClickListener(CustomerActivity customerActivity) {
        this.activity = customerActivity;
    }

    @Override
    public final void onClick(View v) {
        // 提醒设定页面
        Intent intent = new Intent();
        intent.setClass(activity, RemindActivity.class);
        activity.startActivity(intent);
    }

}
