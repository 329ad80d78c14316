/*
 * Commits a renewal once a due period is picked: it stores the pay count, saves the policy,
 * refreshes its reminder, marks any linked schedule as renewed and finishes with RESULT_OK (-1).
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class RenewalConfirmListener implements View.OnClickListener {
    final InsureRenewalDlg dialog;

    RenewalConfirmListener(InsureRenewalDlg insureRenewalDlg) {
        this.dialog = insureRenewalDlg;
    }

    @Override
    public final void onClick(View v) {
        // dueIndex -1 means no period was picked in PremiumPeriodListener; the click then saves
        // nothing and the screen stays open.
        if (this.dialog.dueIndex != -1) {
            this.dialog.policy.payTimes = this.dialog.dueIndex;
            // The policy is saved before the reminder is added. The old reminder is then
            // marked complete with score 3.
            this.dialog.dataContainer.updatePolicy(this.dialog.policy);
            this.dialog.dataContainer.refreshPolicyReminder(this.dialog.policy);
            this.dialog.setResult(-1);
            if (this.dialog.schedule != null) {
                this.dialog.schedule.complete = 1;
                this.dialog.schedule.execute = "已续费";
                this.dialog.schedule.score = 3;
                this.dialog.dataContainer.updateSchedule(this.dialog.schedule);
            }
            this.dialog.finish();
        }
    }
}
