/*
 * Opens CustomerLinkInfo, the contact-details editor, passing the edited customer's id as cust_id
 * and starting it for a result with request code 2.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

final class OpenLinkInfoListener implements View.OnClickListener {

    final CustomerEditActivity activity;

    OpenLinkInfoListener(CustomerEditActivity customerEditActivity) {
        activity = customerEditActivity;
    }

    // 编辑联系方式信息
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("cust_id", activity.customer.id);
        intent.setClass(activity, CustomerLinkInfo.class);
        activity.startActivityForResult(intent, 2);
    }
}
