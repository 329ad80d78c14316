/*
 * On confirm, removes the selected policy through dataContainer without deleting any customer or
 * schedule itself. It then notifies the adapter, so the record list redraws and stays open.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

final class DeleteAndRefreshListener implements DialogInterface.OnClickListener {
    final InsuredRecordActivity activity;

    DeleteAndRefreshListener(InsuredRecordActivity insuredRecordActivity) {
        this.activity = insuredRecordActivity;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        this.activity.dataContainer.deletePolicy(this.activity.selectedPolicy);
        this.activity.adapter.notifyDataSetChanged();
    }
}
