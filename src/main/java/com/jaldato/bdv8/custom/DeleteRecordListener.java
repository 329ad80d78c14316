/*
 * Deletes the selected policy, the customer in refInsuredId and that customer's schedules, then
 * closes the record screen with result code 2. Unlike DeleteRecordConfirmListener, it leaves the
 * refInsurantId customer in place.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

final class DeleteRecordListener implements DialogInterface.OnClickListener {
    final InsuredRecordActivity activity;

    DeleteRecordListener(InsuredRecordActivity insuredRecordActivity) {
        this.activity = insuredRecordActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.dataContainer.deletePolicy(this.activity.selectedPolicy);
        this.activity.dataContainer.deleteCustomerById(this.activity.selectedPolicy.refInsuredId);
        this.activity.dataContainer.deleteSchedulesByCustomer(this.activity.selectedPolicy.refInsuredId);
        this.activity.setResult(2);
        this.activity.finish();
    }
}
