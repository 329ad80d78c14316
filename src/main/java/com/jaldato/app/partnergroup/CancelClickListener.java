/*
 * Dialog button handler for ChatHistoryActivity whose onClick does nothing, so choosing it leaves
 * the stored history untouched.
 */
package com.jaldato.app.partnergroup;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final ChatHistoryActivity activity;

    CancelClickListener(ChatHistoryActivity activity) {
        this.activity = activity;
    }
    public final void onClick(DialogInterface dialog, int which) {
    }
}
