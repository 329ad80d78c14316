package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

final class DeletePolicyRefreshListener implements DialogInterface.OnClickListener {
    final InsuredRecordActivity activity;

    DeletePolicyRefreshListener(InsuredRecordActivity insuredRecordActivity) {
        this.activity = insuredRecordActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Removes the policy, the applicant customer and the applicant's reminders. The insured is
        // kept, and the screen stays open with a refreshed list.
        this.activity.database.deletePolicy(this.activity.selectedPolicy);
        this.activity.database.deleteCustomer(this.activity.selectedPolicy.applicantId);
        this.activity.database.deleteReminders(this.activity.selectedPolicy.applicantId);
        this.activity.adapter.notifyDataSetChanged();
    }
}
