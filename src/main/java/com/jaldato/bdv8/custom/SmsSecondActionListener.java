/*
 * Opens the name dialog on click through the static SendSMSActivity.showNameDialog helper, passing
 * the owning activity.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class SmsSecondActionListener implements View.OnClickListener {
    final SendSMSActivity activity;

    SmsSecondActionListener(SendSMSActivity sendSMSActivity) {
        this.activity = sendSMSActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SendSMSActivity.showNameDialog(this.activity);
    }
}
