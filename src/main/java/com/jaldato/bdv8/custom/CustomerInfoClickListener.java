/*
 * Opens the CustomerPersionInfo screen for the current customer, passing customerInfo.id as
 * "cust_id" and using request code 3. It does so only once basic info has been edited.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class CustomerInfoClickListener implements View.OnClickListener {
    final AddCustomerActivity activity;

    CustomerInfoClickListener(AddCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While the name label still shows its fixed placeholder text, the user only gets a long
        // toast and no screen is launched.
        if (activity.nameText.getText().equals("姓名/性别/年龄")) {
            Toast.makeText(activity, "请先编辑基本信息", Toast.LENGTH_LONG).show();
            return;
        } else {
            Intent i = new Intent();
            i.putExtra("cust_id", activity.customerInfo.id);
            i.setClass(activity, CustomerPersionInfo.class);
            activity.startActivityForResult(i, 3);
            return;
        }
    }
}
