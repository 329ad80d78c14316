/*
 * Click listener that opens a ChoiceDialog with an empty title and the options from a string-array
 * resource; the chosen index goes to AttachChoiceListener.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

import com.jaldato.bdv8.view.ChoiceDialog;

final class ShowAttachDialogListener implements View.OnClickListener {
    public final void onClick(View view) {
        ChoiceDialog.show(activity.context, "", activity.context.getResources().getStringArray(2131361814), new AttachChoiceListener(this));
    }

    final BroadcastActivity activity;

    ShowAttachDialogListener(BroadcastActivity broadcastactivity) {
        activity = broadcastactivity;
    }
}
