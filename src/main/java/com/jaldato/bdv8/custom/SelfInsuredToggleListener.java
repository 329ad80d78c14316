/*
 * Switches the insured person between the applicant and someone else. A click on the self view
 * makes the applicant the insured, sets relation to -1, measures the age at the insure date and
 * shows the summary. Any other click opens the input row with a blank new customer, whose birthday
 * defaults to three years before today. Both paths swap the two option drawables and update
 * currentAge, which ConfirmInsurantClickListener later range-checks.
 */
package com.jaldato.bdv8.custom;

import android.view.View;
import android.widget.TextView;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.util2.AgeUtils;

import java.util.Calendar;

final class SelfInsuredToggleListener implements View.OnClickListener {
    final InsureActivity activity;

    SelfInsuredToggleListener(InsureActivity insureActivity) {
        this.activity = insureActivity;
    }

    @Override
    public final void onClick(View v) {
        TextView selfOption = (TextView) this.activity.findViewById(2131296632);
        TextView otherOption = (TextView) this.activity.findViewById(2131296634);
        // Any other view id falls to the else branch.
        if (v.getId() == 2131296631) {
            selfOption.setCompoundDrawablesWithIntrinsicBounds(2130838211, 0, 0, 0);
            otherOption.setCompoundDrawablesWithIntrinsicBounds(2130838212, 0, 0, 0);
            this.activity.insuredInfoRow.setVisibility(0);
            this.activity.insuredInputRow.setVisibility(8);
            // insured now refers to the applicant object itself, so later changes made through
            // insured also change applicant.
            this.activity.insured = this.activity.applicant;
            // -1 marks the insured as the applicant; ShowChoiceDialogListener checks the first
            // entry when relation is -1.
            this.activity.relation = -1;
            // The age is measured at the insure date shown on screen, not at today's date.
            this.activity.currentAge = AgeUtils.yearsBetween(this.activity.insured.birthday, this.activity.insureDateView.getText().toString());
            this.activity.insuredInfoView.setText(new StringBuilder().append(this.activity.insured.name).append(" ").append(this.activity.insured.gender).append(" ").append(this.activity.currentAge).append("岁 ").append("系投保人本人").toString());
            if (this.activity.insured.gender.contains("男")) {
                this.activity.isMale = true;
            } else {
                this.activity.isMale = false;
            }
        } else {
            selfOption.setCompoundDrawablesWithIntrinsicBounds(2130838212, 0, 0, 0);
            otherOption.setCompoundDrawablesWithIntrinsicBounds(2130838211, 0, 0, 0);
            this.activity.insuredInfoRow.setVisibility(8);
            this.activity.insuredInputRow.setVisibility(0);
            // relation is an index into the relation list, so 1 preselects its second entry.
            this.activity.relation = 1;
            this.activity.insuredNameField.setText("");
            // default birthday: today, three years ago
            Calendar calendar = Calendar.getInstance();
            // The month index is zero-based, hence the +1, and both month and day are padded to
            // two digits: year Y, month index 2 and day 5 give (Y-3)-03-05.
            this.activity.insuredBirthdayView.setText(new StringBuilder().append(calendar.get(1) - 3).append("-").append(String.format("%02d", calendar.get(2) + 1)).append("-").append(String.format("%02d", calendar.get(5))).toString());
            this.activity.insured = new DataContainer.CustomerInfo();
            // isNew makes ConfirmInsurantClickListener fill name, gender, birthday and age from
            // the form.
            this.activity.insured.isNew = true;
            this.activity.insured.birthday = this.activity.insuredBirthdayView.getText().toString();
            this.activity.currentAge = AgeUtils.yearsBetween(this.activity.insuredBirthdayView.getText().toString(), this.activity.insureDateView.getText().toString());
            // Only this branch enables these inputs; the self branch does not disable them again.
            this.activity.insuredNameField.setEnabled(true);
            this.activity.birthdayRow.setEnabled(true);
            this.activity.insuredSexGroup.setEnabled(true);
        }
    }
}
