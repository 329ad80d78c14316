/*
 * Stores the tapped dialog item as the activity's signatureIndex, then redraws the message list
 * through its adapter and closes the dialog.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

final class SmsSignDialogListener implements DialogInterface.OnClickListener {
    final SendSMSActivity activity;

    SmsSignDialogListener(SendSMSActivity sendSMSActivity) {
        this.activity = sendSMSActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.signatureIndex = i;
        ((SendSMSActivity.SmsAdapter) this.activity.messageList.getAdapter()).notifyDataSetChanged();
        dialogInterface.cancel();
    }
}
