/*
 * Deletes the selected policy, then the customer in refInsurantId and that customer's schedules,
 * and notifies the adapter so the open list redraws. The refInsuredId customer is not touched.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

final class DeletePolicyRefreshListener implements DialogInterface.OnClickListener {
    final InsuredRecordActivity activity;

    DeletePolicyRefreshListener(InsuredRecordActivity insuredRecordActivity) {
        this.activity = insuredRecordActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // selectedPolicy is still read after deletePolicy for its refInsurantId, so its fields
        // must stay readable.
        this.activity.dataContainer.deletePolicy(this.activity.selectedPolicy);
        this.activity.dataContainer.deleteCustomerById(this.activity.selectedPolicy.refInsurantId);
        this.activity.dataContainer.deleteSchedulesByCustomer(this.activity.selectedPolicy.refInsurantId);
        this.activity.adapter.notifyDataSetChanged();
    }
}
