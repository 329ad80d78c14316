/*
 * Dialog button handler that only dismisses the dialog and leaves the customer data and the list
 * untouched.
 */
package com.jaldato.bdv8.activity;

import android.content.DialogInterface;

public final class CustomerDialogCancelListener implements DialogInterface.OnClickListener{

    final CustomerActivity.CustomerAdapter adapter;

    public CustomerDialogCancelListener(CustomerActivity.CustomerAdapter customerAdapter) {
        this.adapter = customerAdapter;
    }
    @Override
    public void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
