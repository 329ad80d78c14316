/*
 * Records the tapped item's index as the activity's targetIndex, the folder that
 * SaveTemplateListener later saves into.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

final class SmsPickDialogListener implements DialogInterface.OnClickListener {
    final SendSMSActivity activity;

    SmsPickDialogListener(SendSMSActivity sendSMSActivity) {
        this.activity = sendSMSActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.targetIndex = i;
    }
}
