/*
 * Opens CustomerPersionInfo with the edited customer's id as cust_id and starts it for a result
 * with request code 3, distinct from the other editors' codes.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

final class OpenPersonInfoListener implements View.OnClickListener {

    final CustomerEditActivity activity;

    OpenPersonInfoListener(CustomerEditActivity customerEditActivity) {
        activity = customerEditActivity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("cust_id", activity.customer.id);
        intent.setClass(activity, CustomerPersionInfo.class);
        activity.startActivityForResult(intent, 3);
    }
}
