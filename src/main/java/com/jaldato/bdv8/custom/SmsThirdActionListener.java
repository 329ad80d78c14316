/*
 * Opens the collection dialog on click through the static SendSMSActivity.showCollectionDialog
 * helper, passing the owning activity.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class SmsThirdActionListener implements View.OnClickListener {
    final SendSMSActivity activity;

    SmsThirdActionListener(SendSMSActivity sendSMSActivity) {
        this.activity = sendSMSActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SendSMSActivity.showCollectionDialog(this.activity);
    }
}
