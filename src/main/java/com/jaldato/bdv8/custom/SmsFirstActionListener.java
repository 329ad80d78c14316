/*
 * Opens the save dialog on click through the static SendSMSActivity.showSaveDialog helper, passing
 * the owning activity.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class SmsFirstActionListener implements View.OnClickListener {
    final SendSMSActivity activity;

    SmsFirstActionListener(SendSMSActivity sendSMSActivity) {
        this.activity = sendSMSActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SendSMSActivity.showSaveDialog(this.activity);
    }
}
