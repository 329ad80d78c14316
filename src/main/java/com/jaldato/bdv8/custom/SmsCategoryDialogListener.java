/*
 * Stores the tapped dialog item as the activity's nameIndex, then redraws the message list through
 * its adapter and closes the dialog.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

final class SmsCategoryDialogListener implements DialogInterface.OnClickListener {
    final SendSMSActivity activity;

    SmsCategoryDialogListener(SendSMSActivity sendSMSActivity) {
        this.activity = sendSMSActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.nameIndex = i;
        ((SendSMSActivity.SmsAdapter) this.activity.messageList.getAdapter()).notifyDataSetChanged();
        dialogInterface.cancel();
    }
}
