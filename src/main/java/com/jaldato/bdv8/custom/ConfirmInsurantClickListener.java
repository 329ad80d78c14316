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
        // The name check trims the text. The insured's age must be within 0 to 89 inclusive.
        if (JidUtils.isEmpty((Object) this.activity.nameInput.getText().toString().trim())) {
            Toast toast0 = Toast.makeText(this.activity, "姓名不能为空！", 1);
            // 17 is Gravity.CENTER, and length 1 is LENGTH_LONG.
            toast0.setGravity(17, 0, 0);
            toast0.show();
        } else if (this.activity.insuredAge < 0 || this.activity.insuredAge > 89) {
            Toast toast1 = Toast.makeText(this.activity, "被保险人的年龄范围必须是0到89岁！", 1);
            toast1.setGravity(17, 0, 0);
            toast1.show();
        } else {
            // Only a newly created insured is filled from the form. An existing record keeps its
            // own fields.
            if (this.activity.insured.isNew) {
                this.activity.insured.name = this.activity.nameInput.getText().toString();
                this.activity.insured.state = 0;
                this.activity.insured.type = 2;
                // The radio button with this id means male. Any other checked state is stored as
                // female.
                this.activity.insured.gender = this.activity.genderGroup.getCheckedRadioButtonId() == 2131296685 ? "男" : "女";
                // New insured persons get fixed occupation defaults.
                this.activity.insured.occupationCode = "A1";
                this.activity.insured.occupationClass = "1类";
                if (this.activity.insured.name != null && !this.activity.insured.name.equalsIgnoreCase("")) {
                    this.activity.insured.pinyin = JidUtils.toPinyin(this.activity.insured.name);
                }
                this.activity.insured.birthday = this.activity.birthdayText.getText().toString();
                this.activity.insured.age = this.activity.insuredAge;
            }
            // isMale is derived from the stored gender for both new and existing insured persons.
            if (this.activity.insured.gender.contains("男")) {
                this.activity.isMale = true;
            } else {
                this.activity.isMale = false;
            }
            this.activity.insuredInfoLayout.setVisibility(0);
            this.activity.insuredEditLayout.setVisibility(8);
            // Every choice list is rebuilt from the top, following the same order as the choice
            // cascade.
            this.activity.loadCompanies();
            this.activity.loadPolicyDetails();
            this.activity.loadNoteOptions();
            this.activity.loadTitleOptions();
            this.activity.loadDetailOptions();
            this.activity.updateViews();
            this.activity.region.setText(new StringBuilder().append(this.activity.insured.name).append(" ").append(this.activity.insured.gender).append(" ").append(this.activity.insuredAge).append("岁 ").append("系投保人").append(this.activity.relationText.getText()).toString());
        }
    }
}
