/*
 * Dialog click callback bound to an AddrBookActivity; onClick ignores both the dialog and the
 * pressed button, so a click changes nothing.
 */
package com.jaldato.app.partnergroup;

import android.content.DialogInterface;

final class AddrBookDialogListener implements android.content.DialogInterface.OnClickListener {
    final AddrBookActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    AddrBookDialogListener(AddrBookActivity paramRosterTabActivity) {
        activity = paramRosterTabActivity;
    }
}
