/*
 * Checks the name and mobile fields of ApprovedActivity in a fixed order and shows a toast for the
 * first problem: empty name, empty mobile, then a mobile that InputValidator rejects.
 * ApprovedActivity.submitApproval is called only when all three checks pass.
 */
package com.jaldato.bdv8.activity;

import android.view.View;
import android.widget.Toast;

import com.jaldato.bdv8.util2.InputValidator;

final class ApprovedSubmitClickListener implements View.OnClickListener {

    final ApprovedActivity activity;

    ApprovedSubmitClickListener(ApprovedActivity approvedActivity) {
        this.activity = approvedActivity;
    }
    @Override
    public final void onClick(View v) {
        if (activity.nameEdit.getEditableText().toString().equals("")) {
            Toast.makeText(activity, "请输入您的姓名", Toast.LENGTH_LONG)
                    .show();
        } else if (activity.mobileEdit.getEditableText().toString().equals("")) {
            Toast.makeText(activity, "请输入您的电话", Toast.LENGTH_LONG)
                    .show();
        } else if (!InputValidator.isMobileNumber(activity.mobileEdit)) {
            Toast.makeText(activity, "请输入11电话号码",
                    Toast.LENGTH_LONG).show();
        } else {
            ApprovedActivity.submitApproval(activity);
        }
    }
}
