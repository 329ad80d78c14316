/*
 * Opens CustomerPartnerInfo, the partner-details editor, passing the edited customer's id as
 * cust_id and starting it for a result with request code 1.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

final class OpenPartnerInfoListener implements View.OnClickListener {

    final CustomerEditActivity activity;

    OpenPartnerInfoListener(CustomerEditActivity customerEditActivity) {
        activity = customerEditActivity;
    }

    // 编辑伴侣信息
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("cust_id", activity.customer.id);
        intent.setClass(activity, CustomerPartnerInfo.class);
        activity.startActivityForResult(intent, 1);
    }
}
