/*
 * Click handler that just finishes the ApprovedActivity it was built with.
 */
package com.jaldato.bdv8.activity;

import android.view.View;

final class ApprovedFinishClickListener implements View.OnClickListener {

    final ApprovedActivity activity;

    ApprovedFinishClickListener(ApprovedActivity approvedActivity) {
        this.activity = approvedActivity;
    }
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
