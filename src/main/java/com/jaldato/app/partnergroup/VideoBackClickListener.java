/*
 * Back-button click handler that finishes the owning InsuranceVideoActivity, whichever view was
 * clicked.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class VideoBackClickListener implements android.view.View.OnClickListener {
    final InsuranceVideoActivity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    VideoBackClickListener(InsuranceVideoActivity paramMainActivity) {
        activity = paramMainActivity;
    }
}
