/*
 * Deletes the selected policy, both customers it refers to (refInsuredId and refInsurantId) and
 * the schedules of each. It then finishes the record screen with result code 2 for the caller.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

final class DeleteRecordConfirmListener implements DialogInterface.OnClickListener {
    final InsuredRecordActivity activity;

    DeleteRecordConfirmListener(InsuredRecordActivity insuredRecordActivity) {
        this.activity = insuredRecordActivity;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        this.activity.dataContainer.deletePolicy(this.activity.selectedPolicy);
        // Both ids are read from selectedPolicy after the policy itself has been deleted from the
        // store.
        this.activity.dataContainer.deleteCustomerById(this.activity.selectedPolicy.refInsuredId);
        this.activity.dataContainer.deleteCustomerById(this.activity.selectedPolicy.refInsurantId);
        this.activity.dataContainer.deleteSchedulesByCustomer(this.activity.selectedPolicy.refInsuredId);
        this.activity.dataContainer.deleteSchedulesByCustomer(this.activity.selectedPolicy.refInsurantId);
        this.activity.setResult(2);
        this.activity.finish();
    }
}
