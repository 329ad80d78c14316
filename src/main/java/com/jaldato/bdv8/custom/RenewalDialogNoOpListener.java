/*
 * Empty dialog click handler for the record screen: it changes nothing, and the dialog's default
 * dismissal closes it.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

final class RenewalDialogNoOpListener implements DialogInterface.OnClickListener {
    final InsuredRecordActivity activity;

    RenewalDialogNoOpListener(InsuredRecordActivity insuredRecordActivity) {
        this.activity = insuredRecordActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
