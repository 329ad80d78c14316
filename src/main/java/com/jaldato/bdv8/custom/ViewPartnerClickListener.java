/*
 * Opens CustomerPartnerInfo for the customer being edited, passing its id as cust_id with request
 * code 1. If nameText's text compares equal to the placeholder 姓名/性别/年龄, it shows a long toast
 * asking the user to edit basic information first, and opens nothing.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class ViewPartnerClickListener implements View.OnClickListener {
    final AddCustomerActivity activity;

    ViewPartnerClickListener(AddCustomerActivity addCustomerActivity) {
        this.activity = addCustomerActivity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.nameText.getText().equals("姓名/性别/年龄")) {
            Toast.makeText(this.activity, "请先编辑基本信息", 1).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("cust_id", this.activity.customerInfo.id);
        intent.setClass(this.activity, CustomerPartnerInfo.class);
        this.activity.startActivityForResult(intent, 1);
    }
}
