/*
 * Empty dialog button handler: clicking changes no record state, and the dialog's default
 * dismissal closes it.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

final class RecordDialogNoOpListener implements DialogInterface.OnClickListener {
    final InsuredRecordActivity activity;

    RecordDialogNoOpListener(InsuredRecordActivity insuredRecordActivity) {
        this.activity = insuredRecordActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
