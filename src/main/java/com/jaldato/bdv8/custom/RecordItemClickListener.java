/*
 * Handles a pick in the record options popup by position. Position 0 opens InsureActivity with the
 * insurant and the selected policy as old_policy, under request 2. Position 1 opens
 * InsureRenewalDlg (request 1), 2 opens InusureAllCtrlDlg (request 0), and 3 shows the delete
 * dialog.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final InsuredRecordActivity activity;

    RecordItemClickListener(InsuredRecordActivity insuredRecordActivity) {
        this.activity = insuredRecordActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // With no selected policy nothing starts; positions above 3 also start nothing.
        if (this.activity.selectedPolicy != null) {
            switch (position) {
                case 0:
                    intent.putExtra("insurant_obj", this.activity.insurant);
                    intent.putExtra("old_policy", this.activity.selectedPolicy);
                    intent.setClass(this.activity, InsureActivity.class);
                    this.activity.startActivityForResult(intent, 2);
                    break;
                case 1:
                    intent.putExtra("current_policy", this.activity.selectedPolicy);
                    intent.setClass(this.activity, InsureRenewalDlg.class);
                    this.activity.startActivityForResult(intent, 1);
                    break;
                case 2:
                    intent.putExtra("current_policy", this.activity.selectedPolicy);
                    intent.setClass(this.activity, InusureAllCtrlDlg.class);
                    this.activity.startActivityForResult(intent, 0);
                    break;
                case 3:
                    InsuredRecordActivity.showDeleteDialog(this.activity, this.activity.selectedPolicy);
                    break;
            }
        }
        // The popup is dismissed on every path, whether or not an action ran.
        this.activity.optionsPopup.dismiss();
    }
}
