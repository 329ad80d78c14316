/*
 * Saves the CustomerPartnerInfo edits: the name field goes into customerInfo.company and the phone
 * field into customerInfo.position, then updateCustomer receives the object and RESULT_OK returns
 * customer_id.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class PartnerSaveListener implements View.OnClickListener {
    final CustomerPartnerInfo activity;

    PartnerSaveListener(CustomerPartnerInfo activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String nameString = activity.partnerNameEdit.getEditableText().toString();
        String phoneString = activity.partnerPhoneEdit.getEditableText().toString();
        // Blank fields keep the old values, so clearing a field in the form does not clear it on
        // the customer.
        if (!nameString.equals("")) {
            activity.customerInfo.company = nameString;
        }
        if (!phoneString.equals("")) {
            activity.customerInfo.position = phoneString;
        }
        activity.dataContainer.updateCustomer(activity.customerInfo);
        Intent intent = new Intent();
        intent.putExtra("customer_id", activity.customerId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
