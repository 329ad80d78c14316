/*
 * Opens CustomerPropertyInfo for the customer being edited, passing its id as cust_id and starting
 * it for a result under request code 4, but only once basic details exist.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class IdCardRowClickListener implements View.OnClickListener {
    final AddCustomerActivity activity;

    IdCardRowClickListener(AddCustomerActivity addCustomerActivity) {
        this.activity = addCustomerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // While the name field still shows the name/gender/age placeholder text, a long toast asks
        // the user to edit basic info first and nothing opens.
        if (this.activity.nameText.getText().equals("姓名/性别/年龄")) {
            Toast.makeText(this.activity, "请先编辑基本信息", 1).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("cust_id", this.activity.customerInfo.id);
        intent.setClass(this.activity, CustomerPropertyInfo.class);
        this.activity.startActivityForResult(intent, 4);
    }
}
