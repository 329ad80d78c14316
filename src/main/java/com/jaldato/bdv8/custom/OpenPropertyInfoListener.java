/*
 * Opens CustomerPropertyInfo with the edited customer's id as cust_id and starts it for a result
 * with request code 4, distinct from the other editors' codes.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

final class OpenPropertyInfoListener implements View.OnClickListener {

    final CustomerEditActivity activity;

    OpenPropertyInfoListener(CustomerEditActivity customerEditActivity) {
        activity = customerEditActivity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("cust_id", activity.customer.id);
        intent.setClass(activity, CustomerPropertyInfo.class);
        activity.startActivityForResult(intent, 4);
    }
}
