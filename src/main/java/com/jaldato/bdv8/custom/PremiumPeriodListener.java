/*
 * Sets how many periods ahead are paid in the renewal screen, and shows the due period with the
 * policy premium.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

final class PremiumPeriodListener implements DialogInterface.OnClickListener {
    final InsureRenewalDlg dialog;

    PremiumPeriodListener(InsureRenewalDlg insureRenewalDlg) {
        this.dialog = insureRenewalDlg;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // which is zero-based, so the first entry is the next period: with payTimes 3, which 0
        // gives 4 and which 1 gives 5. RenewalConfirmListener saves only once dueIndex is no
        // longer -1.
        this.dialog.dueIndex = this.dialog.policy.payTimes + which + 1;
        this.dialog.policy.payTimes = this.dialog.dueIndex;
        this.dialog.dueView.setText(new StringBuilder().append("应交保费：").append("第").append(this.dialog.policy.payTimes).append("期 ").append(this.dialog.policy.premium).append("元").toString());
        dialogInterface.dismiss();
    }
}
