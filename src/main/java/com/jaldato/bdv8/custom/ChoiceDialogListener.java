package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

import com.jaldato.bdv8.data.CompanyInfo;
import com.jaldato.bdv8.data.ComponentRecord;
import com.jaldato.bdv8.data.PolicyDetail;

/**
 * Handles a pick in one of the activity's single-choice dialogs. choiceKind picks the target.
 * Kinds 0 company, 1 product, 2 note, 3 title and 4 detail form a cascade. Kinds 6 to 8 copy a
 * label from choices.
 */
final class ChoiceDialogListener implements DialogInterface.OnClickListener {
    final InsureActivity activity;
    private final String[] choices;
    private final int choiceKind;

    ChoiceDialogListener(InsureActivity insureActivity, int kind, String[] choiceList) {
        this.activity = insureActivity;
        this.choiceKind = kind;
        this.choices = choiceList;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.choiceKind) {
            case 0:
                this.activity.companyIndex = which;
                // The list may be null or empty. The index is still stored, but the policy and the
                // lower lists stay unchanged.
                if (this.activity.companies != null && this.activity.companies.size() > 0) {
                    CompanyInfo company = this.activity.companies.get(which);
                    this.activity.policy.companyId = company.id;
                    this.activity.policy.companyName = company.name;
                    // A new company reloads every lower level, in the same top-down order as the
                    // cascade.
                    this.activity.loadPolicyDetails();
                    this.activity.loadNoteOptions();
                    this.activity.loadTitleOptions();
                    this.activity.loadDetailOptions();
                }
                // Lower levels go back to their first entry because the old indices pointed into
                // the lists that were just replaced. This reset happens even when nothing was
                // reloaded.
                this.activity.policyDetailIndex = 0;
                this.activity.noteIndex = 0;
                this.activity.titleIndex = 0;
                this.activity.detailIndex = 0;
                break;
            case 1:
                this.activity.policyDetailIndex = which;
                if (this.activity.policyDetails != null && this.activity.policyDetails.size() > 0) {
                    PolicyDetail policy = this.activity.policyDetails.get(which);
                    this.activity.selectedDetail = policy;
                    this.activity.policy.productId = this.activity.selectedDetail.id;
                    this.activity.policy.productName = this.activity.selectedDetail.name;
                    // A product reloads only the levels below it. The company list is kept.
                    this.activity.loadNoteOptions();
                    this.activity.loadTitleOptions();
                    this.activity.loadDetailOptions();
                    if (this.activity.selectedDetail != null) {
                        this.activity.sortOrderText.setText(Integer.toString(this.activity.selectedDetail.sortOrder));
                    }
                }
                this.activity.noteIndex = 0;
                this.activity.titleIndex = 0;
                this.activity.detailIndex = 0;
                break;
            case 2:
                this.activity.noteIndex = which;
                if (this.activity.noteOptions != null && this.activity.noteOptions.size() > 0) {
                    ComponentRecord option = this.activity.noteOptions.get(which);
                    this.activity.policy.note = option.note;
                    this.activity.loadTitleOptions();
                    this.activity.loadDetailOptions();
                }
                this.activity.titleIndex = 0;
                this.activity.detailIndex = 0;
                break;
            case 3:
                this.activity.titleIndex = which;
                if (this.activity.titleOptions != null && this.activity.titleOptions.size() > 0) {
                    ComponentRecord option = this.activity.titleOptions.get(which);
                    this.activity.policy.title = option.title;
                    this.activity.loadDetailOptions();
                }
                this.activity.detailIndex = 0;
                break;
            case 4:
                // Unlike the other levels, detailIndex only changes when there is a list to pick
                // from.
                if (this.activity.detailOptions != null && this.activity.detailOptions.size() > 0) {
                    ComponentRecord option = this.activity.detailOptions.get(which);
                    this.activity.policy.detail = option.detail;
                    this.activity.detailIndex = which;
                }
                break;
            case 6:
                this.activity.choiceLabel.setText(this.choices[which]);
                this.activity.choiceText.setText(this.choices[which]);
                break;
            case 7:
                // Picking a type clears both of its inputs before the new type label is shown.
                this.activity.firstValueInput.setText("");
                this.activity.firstExtraInput.setText("");
                this.activity.firstTypeText.setText(this.choices[which]);
                break;
            case 8:
                this.activity.secondValueInput.setText("");
                this.activity.secondExtraInput.setText("");
                this.activity.secondTypeText.setText(this.choices[which]);
                break;
        }
        // Runs for every kind, including any kind not listed above. The dialog is cancelled after
        // the views refresh. A detail with exactly one column then also posts message 0 to the
        // handler.
        this.activity.updateViews();
        dialog.cancel();
        if (this.activity.selectedDetail.columnCount == 1) {
            this.activity.handler.sendEmptyMessage(0);
        }
    }
}
