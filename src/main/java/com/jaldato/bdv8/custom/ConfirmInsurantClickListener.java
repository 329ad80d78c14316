/*
 * Confirms the insured person entered in the form. A blank name or an age outside 0 to 89 shows a
 * centred long toast and stops. Otherwise a new insured record is filled from the form and isMale
 * is set from its gender. The input row is then swapped for the summary row, the option cascade
 * reloads from companies down, and the summary line is written. A record that is not new keeps its
 * stored fields.
 */
package com.jaldato.bdv8.custom;

import android.view.View;
import android.widget.Toast;

import com.jaldato.bdv8.util2.JidUtils;

final class ConfirmInsurantClickListener implements View.OnClickListener {
    final InsureActivity activity;

    ConfirmInsurantClickListener(InsureActivity insureActivity) {
        this.activity = insureActivity;
    }

    @Override
    public final void onClick(View v) {
        // The name is trimmed only for this check, so a name made only of spaces counts as empty;
        // the untrimmed text is what gets stored below.
        if (JidUtils.isEmpty((Object) this.activity.insuredNameField.getText().toString().trim())) {
            Toast toast0 = Toast.makeText(this.activity, "姓名不能为空！", 1);
            toast0.setGravity(17, 0, 0);
            toast0.show();
        } else if (this.activity.currentAge < 0 || this.activity.currentAge > 89) {
            Toast toast1 = Toast.makeText(this.activity, "被保险人的年龄范围必须是0到89岁！", 1);
            toast1.setGravity(17, 0, 0);
            toast1.show();
        } else {
            // Only a new record takes name, gender, birthday and age from the form; an existing
            // one keeps its own values.
            if (this.activity.insured.isNew) {
                this.activity.insured.name = this.activity.insuredNameField.getText().toString();
                this.activity.insured.source = 0;
                this.activity.insured.kind = 2;
                // Gender is 男 only when the checked button has this one id; any other id gives 女,
                // including -1, which getCheckedRadioButtonId returns when nothing is checked.
                this.activity.insured.gender = this.activity.insuredSexGroup.getCheckedRadioButtonId() == 2131296685 ? "男" : "女";
                this.activity.insured.priority = "A1";
                this.activity.insured.job = "1类";
                if (this.activity.insured.name != null && !this.activity.insured.name.equalsIgnoreCase("")) {
                    this.activity.insured.nameSpell = JidUtils.toPinyin(this.activity.insured.name);
                }
                this.activity.insured.birthday = this.activity.insuredBirthdayView.getText().toString();
                this.activity.insured.age = this.activity.currentAge;
            }
            // The test uses contains rather than equals, so any gender string holding 男 counts as
            // male.
            if (this.activity.insured.gender.contains("男")) {
                this.activity.isMale = true;
            } else {
                this.activity.isMale = false;
            }
            this.activity.insuredInfoRow.setVisibility(0);
            this.activity.insuredInputRow.setVisibility(8);
            // The lists reload from companies, the first level, down to paymodes before
            // refreshOptions runs.
            this.activity.loadCompanies();
            this.activity.loadProducts();
            this.activity.loadPeriods();
            this.activity.loadPayouts();
            this.activity.loadPaymodes();
            this.activity.refreshOptions();
            // The summary is name, gender, the age with 岁, then 系投保人 and the relation label; for
            // age 30 it reads "<name> 男 30岁 系投保人" followed by the label.
            this.activity.insuredInfoView.setText(new StringBuilder().append(this.activity.insured.name).append(" ").append(this.activity.insured.gender).append(" ").append(this.activity.currentAge).append("岁 ").append("系投保人").append(this.activity.relationView.getText()).toString());
        }
    }
}
