package com.jaldato.bdv8.custom;

import android.view.View;

final class RenewalConfirmListener implements View.OnClickListener {
    final InsureRenewalDlg dialog;

    RenewalConfirmListener(InsureRenewalDlg insureRenewalDlg) {
        this.dialog = insureRenewalDlg;
    }

    @Override
    public final void onClick(View v) {
        // -1 means no period was picked, and then the click does nothing.
        if (this.dialog.selectedPeriod != -1) {
            this.dialog.policy.period = this.dialog.selectedPeriod;
            // The policy is committed before the reminder is added. The old reminder is then
            // marked handled with type 3.
            this.dialog.database.updatePolicy(this.dialog.policy);
            this.dialog.database.commit();
            this.dialog.database.addRenewalReminder(this.dialog.policy);
            this.dialog.setResult(-1);
            if (this.dialog.reminder != null) {
                this.dialog.reminder.handled = 1;
                this.dialog.reminder.status = "已续费";
                this.dialog.reminder.type = 3;
                this.dialog.database.updateReminder(this.dialog.reminder);
            }
            this.dialog.finish();
        }
    }
}
