/*
 * Saves the policy that matches the entry mode and closes with RESULT_OK (-1) only on success; if
 * saving fails, the screen stays open.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class SaveInsureClickListener implements View.OnClickListener {
    final InsureActivity activity;

    SaveInsureClickListener(InsureActivity insureActivity) {
        this.activity = insureActivity;
    }

    @Override
    public final void onClick(View v) {
        boolean success;
        // Any mode other than 0 saves customPolicy.
        if (this.activity.mode == 0) {
            success = this.activity.savePolicy(this.activity.policy);
        } else {
            success = this.activity.savePolicy(this.activity.customPolicy);
        }
        if (success) {
            this.activity.setResult(-1);
            this.activity.finish();
        }
    }
}
