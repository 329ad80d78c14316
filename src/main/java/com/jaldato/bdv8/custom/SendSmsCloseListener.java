/*
 * Closes the SMS sending screen by finishing its activity when the attached view is clicked.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class SendSmsCloseListener implements View.OnClickListener {
    final SendSMSActivity activity;

    SendSmsCloseListener(SendSMSActivity sendSMSActivity) {
        this.activity = sendSMSActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
