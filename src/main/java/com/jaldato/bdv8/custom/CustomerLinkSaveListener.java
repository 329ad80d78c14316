/*
 * Copies the four edit fields of CustomerLinkInfo into its customerInfo, passes the object to
 * dataContainer.updateCustomer, and returns RESULT_OK with the customer id before finishing.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class CustomerLinkSaveListener implements View.OnClickListener {
    final CustomerLinkInfo activity;

    CustomerLinkSaveListener(CustomerLinkInfo activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String nameString = activity.contactNameEdit.getEditableText().toString();
        String partnerNameString = activity.addressEdit.getEditableText().toString();
        String phoneString = activity.remarkEdit.getEditableText().toString();
        String partnerPhoneString = activity.contactPhoneEdit.getEditableText().toString();

        // An empty field leaves the stored value unchanged, so a value cannot be cleared from this
        // screen; by position, contactNameEdit goes to email, addressEdit to address, remarkEdit
        // to mobile and contactPhoneEdit to homePhone.
        if (!nameString.equals("")) {
            activity.customerInfo.email = nameString;
        }
        if (!partnerNameString.equals("")) {
            activity.customerInfo.address = partnerNameString;
        }
        if (!phoneString.equals("")) {
            activity.customerInfo.mobile = phoneString;
        }
        if (!partnerPhoneString.equals("")) {
            activity.customerInfo.homePhone = partnerPhoneString;
        }
        activity.dataContainer.updateCustomer(activity.customerInfo);
        Intent intent = new Intent();
        // The result carries customerId under customer_id, the same key EditCustomerListener uses
        // when opening the editor.
        intent.putExtra("customer_id", activity.customerId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
