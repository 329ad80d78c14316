/*
 * Applies a pick from one of the activity's single-choice lists, with choiceKind naming the list.
 * Kinds 0 to 4 form a cascade of company, product, period, payout and paymode. A pick at one level
 * stores its value into the activity's policy, reloads every list below that level and resets
 * those lower indices to 0. A paymode pick ends the chain by updating the premium. Kinds 6 to 8
 * only copy the chosen label from choices into buttons and text fields.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

import com.jaldato.bdv8.data.DataContainer;

final class ChoiceDialogListener implements DialogInterface.OnClickListener {
    final InsureActivity activity;
    /**
     * Labels of the dialog that was shown; only kinds 6, 7 and 8 read them, indexed by which.
     */
    private final String[] choices;
    /**
     * Selects the switch case: 0 company, 1 product, 2 period, 3 payout, 4 paymode, 6 to 8
     * label-only picks.
     */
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
                // The index is stored before the list check, so it changes even when companyList
                // is null or empty; which must be a valid position in companyList.
                this.activity.companyIndex = which;
                if (this.activity.companyList != null && this.activity.companyList.size() > 0) {
                    DataContainer.Company company = (DataContainer.Company) this.activity.companyList.get(which);
                    this.activity.policy.companyCode = company.code;
                    this.activity.policy.companyName = company.name;
                    // All four lower lists reload top to bottom. Cases 1 to 3 keep the same order,
                    // each reloading only the lists below its own level.
                    this.activity.loadProducts();
                    this.activity.loadPeriods();
                    this.activity.loadPayouts();
                    this.activity.loadPaymodes();
                }
                // These resets run whether or not the lists were reloaded, so each lower level
                // falls back to its first entry.
                this.activity.productIndex = 0;
                this.activity.periodIndex = 0;
                this.activity.payoutIndex = 0;
                this.activity.paymodeIndex = 0;
                break;
            case 1:
                this.activity.productIndex = which;
                if (this.activity.productList != null && this.activity.productList.size() > 0) {
                    DataContainer.SafeKind policy = (DataContainer.SafeKind) this.activity.productList.get(which);
                    // The product object is kept in selectedProduct because the ips check at the
                    // end of onClick reads it.
                    this.activity.selectedProduct = policy;
                    this.activity.policy.productCode = this.activity.selectedProduct.productCode;
                    this.activity.policy.productName = this.activity.selectedProduct.shortName;
                    this.activity.loadPeriods();
                    this.activity.loadPayouts();
                    this.activity.loadPaymodes();
                    if (this.activity.selectedProduct != null) {
                        // The copies field is prefilled with the new product's n1, written as a
                        // decimal string.
                        this.activity.copiesField.setText(Integer.toString(this.activity.selectedProduct.n1));
                    }
                }
                this.activity.periodIndex = 0;
                this.activity.payoutIndex = 0;
                this.activity.paymodeIndex = 0;
                break;
            case 2:
                this.activity.periodIndex = which;
                if (this.activity.periodList != null && this.activity.periodList.size() > 0) {
                    // Period and payout options are both PaymentMode records; this case reads only
                    // their period field, and case 3 reads only payout.
                    DataContainer.PaymentMode option = (DataContainer.PaymentMode) this.activity.periodList.get(which);
                    this.activity.policy.period = option.period;
                    this.activity.loadPayouts();
                    this.activity.loadPaymodes();
                }
                this.activity.payoutIndex = 0;
                this.activity.paymodeIndex = 0;
                break;
            case 3:
                this.activity.payoutIndex = which;
                if (this.activity.payoutRecords != null && this.activity.payoutRecords.size() > 0) {
                    DataContainer.PaymentMode option = (DataContainer.PaymentMode) this.activity.payoutRecords.get(which);
                    this.activity.policy.payout = option.payout;
                    this.activity.loadPaymodes();
                }
                this.activity.paymodeIndex = 0;
                break;
            case 4:
                // Unlike the other levels, paymodeIndex changes only when paymodeList has entries,
                // and the premium update runs only then.
                if (this.activity.paymodeList != null && this.activity.paymodeList.size() > 0) {
                    DataContainer.PaymentMode option = (DataContainer.PaymentMode) this.activity.paymodeList.get(which);
                    this.activity.policy.paymode = option.paymode;
                    this.activity.paymodeIndex = which;
                    // Paymode is the last level, so no list is reloaded; the premium update is
                    // triggered instead.
                    this.activity.updatePremium(true);
                }
                break;
            case 6:
                // The same label goes to both the button and the company name field.
                this.activity.companyButton.setText(this.choices[which]);
                this.activity.companyNameField.setText(this.choices[which]);
                break;
            case 7:
                // A period label replaces any typed period, so the years and age fields are
                // cleared before the button shows the label.
                this.activity.periodYearsField.setText("");
                this.activity.periodAgeField.setText("");
                this.activity.periodChoiceButton.setText(this.choices[which]);
                break;
            case 8:
                // Same as kind 7, but for the pay fields and payChoiceButton.
                this.activity.payYearsField.setText("");
                this.activity.payAgeField.setText("");
                this.activity.payChoiceButton.setText(this.choices[which]);
                break;
        }
        // Runs for every kind, including any kind not listed above. The dialog is cancelled after
        // the views refresh. A product with IPS 1 (universal life) then also posts message 0 to the
        // handler.
        this.activity.refreshOptions();
        dialog.cancel();
        if (this.activity.selectedProduct.ips == 1) {
            this.activity.resultHandler.sendEmptyMessage(0);
        }
    }
}
