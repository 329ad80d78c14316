/*
 * Closes the renewal screen by finishing InsureRenewalDlg, with nothing saved.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class CloseRenewalListener implements View.OnClickListener {
    final InsureRenewalDlg dialog;

    CloseRenewalListener(InsureRenewalDlg insureRenewalDlg) {
        this.dialog = insureRenewalDlg;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.finish();
    }
}
