/*
 * Handles the dial button: a customer whose mobile is non-null and non-empty is called through
 * CustomerInfoActivity.callCustomer, and otherwise a short toast centred on screen reports the
 * empty number.
 */
package com.jaldato.bdv8.custom;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

//拨号按钮

final class CallCustomerListener implements View.OnClickListener {
    final CustomerInfoActivity activity;

    CallCustomerListener(CustomerInfoActivity customerInfoActivity) {
        activity = customerInfoActivity;
    }

    public final void onClick(View view) {
        if (activity.customerInfo.mobile != null
                && !activity.customerInfo.mobile.equals("")) {
            CustomerInfoActivity.callCustomer(activity);
        } else {
            Toast toast = Toast
                    .makeText(activity, "客户的手机号为空！", 0);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
