/*
 * Shows a single-choice dialog of relation labels from one string-array resource, with the current
 * relation checked; picks go to ChoiceItemListener with the same labels.
 */
package com.jaldato.bdv8.custom;

import android.app.AlertDialog;
import android.view.View;

final class ShowChoiceDialogListener implements View.OnClickListener {
    final InsureActivity activity;

    ShowChoiceDialogListener(InsureActivity insureActivity) {
        this.activity = insureActivity;
    }

    @Override
    public final void onClick(View v) {
        String[] choices = this.activity.getResources().getStringArray(2131361800);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // relation -1 (insured is the applicant) is not a valid index, so the first entry is
        // checked instead.
        builder.setSingleChoiceItems(2131361800, this.activity.relation == -1 ? 0 : this.activity.relation, new ChoiceItemListener(this, choices));
        builder.create().show();
    }
}
