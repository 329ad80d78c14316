/*
 * Asks InsureRenewalDlg to show its managed dialog with id 1 through Activity.showDialog.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class ShowRenewalDialogListener implements View.OnClickListener {
    final InsureRenewalDlg dialog;

    ShowRenewalDialogListener(InsureRenewalDlg insureRenewalDlg) {
        this.dialog = insureRenewalDlg;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.showDialog(1);
    }
}
