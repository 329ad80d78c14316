/*
 * Applies a pick from the relation list opened by ShowChoiceDialogListener: it shows the label,
 * stores its position as the activity's relation code and closes the dialog.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

final class ChoiceItemListener implements DialogInterface.OnClickListener {
    final ShowChoiceDialogListener owner;
    private final String[] labels;

    ChoiceItemListener(ShowChoiceDialogListener dialog, String[] choiceLabels) {
        this.owner = dialog;
        this.labels = choiceLabels;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.activity.relationView.setText(this.labels[which]);
        // which indexes the same string array that the dialog lists, so relation equals the
        // label's position.
        this.owner.activity.relation = which;
        dialog.dismiss();
    }
}
