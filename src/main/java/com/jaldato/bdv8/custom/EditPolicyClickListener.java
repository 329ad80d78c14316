/*
 * Opens InsureActivity to add a policy for the current insurant, passing the insurant as
 * insurant_obj with request code 2.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class EditPolicyClickListener implements View.OnClickListener {
    final InsuredRecordActivity activity;

    EditPolicyClickListener(InsuredRecordActivity insuredRecordActivity) {
        this.activity = insuredRecordActivity;
    }

    @Override
    public final void onClick(View v) {
        // The range 18 to 89 is inclusive: ages 17 and 90 show a centred long toast, and nothing
        // opens.
        if (this.activity.insurant.age < 18 || this.activity.insurant.age > 89) {
            Toast toast = Toast.makeText(this.activity, "准客户和投保人的年龄范围必须是18到89岁！", 1);
            toast.setGravity(17, 0, 0);
            toast.show();
            return;
        }
        Intent intent = new Intent(this.activity, InsureActivity.class);
        intent.putExtra("insurant_obj", this.activity.insurant);
        this.activity.startActivityForResult(intent, 2);
    }
}
