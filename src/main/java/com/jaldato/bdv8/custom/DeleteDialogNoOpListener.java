/*
 * Empty click handler for a dialog button. The record screen is left unchanged, and the button's
 * default dismissal closes the dialog.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

final class DeleteDialogNoOpListener implements DialogInterface.OnClickListener {
    final InsuredRecordActivity activity;

    DeleteDialogNoOpListener(InsuredRecordActivity insuredRecordActivity) {
        this.activity = insuredRecordActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
