/*
 * Clears the SMS message text box of the owning activity whenever the view this listener is
 * attached to is clicked.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class ClearTextListener implements View.OnClickListener {
    final SendSMSActivity activity;

    ClearTextListener(SendSMSActivity sendSMSActivity) {
        this.activity = sendSMSActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.messageEdit.setText("");
    }
}
