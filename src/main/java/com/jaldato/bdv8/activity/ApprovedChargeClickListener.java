/*
 * Click handler that opens AppWebChargeActivity and finishes ApprovedActivity, but only when the
 * activity's input validation and network check both pass.
 */
package com.jaldato.bdv8.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.bdv8.safeuard.AppWebChargeActivity;

final class ApprovedChargeClickListener implements View.OnClickListener{

    final ApprovedActivity activity;

    ApprovedChargeClickListener(ApprovedActivity approvedActivity) {
        this.activity = approvedActivity;
    }
    // 打开充值页面
    @Override
    public final void onClick(View v) {
        // && short-circuits, so checkNetwork runs only after validateInput succeeds.
        if (activity.validateInput() && activity.checkNetwork()) {
            activity.startActivity(new Intent(activity, AppWebChargeActivity.class));
            activity.finish();
        }
    }
}
