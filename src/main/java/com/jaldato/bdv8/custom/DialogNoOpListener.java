/*
 * Empty click handler for a dialog button on the record screen; the dialog's default dismissal
 * closes it.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

final class DialogNoOpListener implements DialogInterface.OnClickListener {
    final InsuredRecordActivity activity;

    DialogNoOpListener(InsuredRecordActivity insuredRecordActivity) {
        this.activity = insuredRecordActivity;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
    }
}
