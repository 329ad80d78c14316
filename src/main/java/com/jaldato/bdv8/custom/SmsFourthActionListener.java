/*
 * Opens the signature dialog on click through the static SendSMSActivity.showSignatureDialog
 * helper, passing the owning activity.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class SmsFourthActionListener implements View.OnClickListener {
    final SendSMSActivity activity;

    SmsFourthActionListener(SendSMSActivity sendSMSActivity) {
        this.activity = sendSMSActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SendSMSActivity.showSignatureDialog(this.activity);
    }
}
