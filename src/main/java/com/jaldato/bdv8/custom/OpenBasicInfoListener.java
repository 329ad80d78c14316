/*
 * Opens CustomerBasicInfo for the customer being edited, passing name, birthday, gender and id. It
 * starts that screen for a result with request code 11, distinct from the codes 1, 2, 3, 4 and 10
 * used by the other section editors.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

//基本信息详细信息编辑

final class OpenBasicInfoListener implements View.OnClickListener {

    final CustomerEditActivity activity;

    OpenBasicInfoListener(CustomerEditActivity customerEditActivity) {
        activity = customerEditActivity;
    }

    // 打开完善信息页面基本信息
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("name", activity.customer.name);
        intent.putExtra("birthday", activity.customer.birthday);
        intent.putExtra("gender", activity.customer.gender);
        intent.putExtra("cust_id", activity.customer.id);
        intent.setClass(activity, CustomerBasicInfo.class);
        activity.startActivityForResult(intent, 11);
    }
}
