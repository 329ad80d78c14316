/*
 * Opens CustomerEditActivity for the displayed customer, passing only its id as customer_id. It
 * starts that screen for a result with request code 0, so the info screen is called back when
 * editing ends.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

//编辑客户信息

final class OpenCustomerEditListener implements View.OnClickListener {

    final CustomerInfoActivity activity;

    OpenCustomerEditListener(CustomerInfoActivity customerInfoActivity) {
        activity = customerInfoActivity;
    }

    // 打开完善信息页面
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("customer_id",
                this.activity.customerInfo.id);
        intent.setClass(activity, CustomerEditActivity.class);
        this.activity.startActivityForResult(intent, 0);
    }
}
