package com.jaldato.bdv8.custom;

import android.view.View;
import android.widget.TextView;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.util.AgeUtil;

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
        // The view with this id is the "insured is the applicant" option. Any other view means
        // someone else.
        if (v.getId() == 2131296631) {
            selfOption.setCompoundDrawablesWithIntrinsicBounds(2130838211, 0, 0, 0);
            otherOption.setCompoundDrawablesWithIntrinsicBounds(2130838212, 0, 0, 0);
            this.activity.insuredInfoLayout.setVisibility(0);
            this.activity.insuredEditLayout.setVisibility(8);
            // The insured now shares the applicant object itself, not a copy.
            this.activity.insured = this.activity.applicant;
            // -1 means no relation is chosen. The relation dialog maps it to the first row.
            this.activity.relationIndex = -1;
            // The age counts from the birthday to the insure date.
            this.activity.insuredAge = AgeUtil.calcAge(this.activity.insured.birthday, this.activity.insureDateText.getText().toString());
            this.activity.region.setText(new StringBuilder().append(this.activity.insured.name).append(" ").append(this.activity.insured.gender).append(" ").append(this.activity.insuredAge).append("岁 ").append("系投保人本人").toString());
            if (this.activity.insured.gender.contains("男")) {
                this.activity.isMale = true;
            } else {
                this.activity.isMale = false;
            }
        } else {
            selfOption.setCompoundDrawablesWithIntrinsicBounds(2130838212, 0, 0, 0);
            otherOption.setCompoundDrawablesWithIntrinsicBounds(2130838211, 0, 0, 0);
            this.activity.insuredInfoLayout.setVisibility(8);
            this.activity.insuredEditLayout.setVisibility(0);
            // For another person, relation row 1 is preselected.
            this.activity.relationIndex = 1;
            this.activity.nameInput.setText("");
            // default birthday: today, three years ago
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, so 1 is added and the result is padded. For example,
            // month 2 becomes "03".
            this.activity.birthdayText.setText(new StringBuilder().append(calendar.get(1) - 3).append("-").append(String.format("%02d", calendar.get(2) + 1)).append("-").append(String.format("%02d", calendar.get(5))).toString());
            this.activity.insured = new DataContainer.CustomerInfo();
            // isNew makes ConfirmInsurantClickListener fill this record from the form.
            this.activity.insured.isNew = true;
            this.activity.insured.birthday = this.activity.birthdayText.getText().toString();
            this.activity.insuredAge = AgeUtil.calcAge(this.activity.birthdayText.getText().toString(), this.activity.insureDateText.getText().toString());
            this.activity.nameInput.setEnabled(true);
            this.activity.birthdayPicker.setEnabled(true);
            this.activity.genderGroup.setEnabled(true);
        }
    }
}
