/*
 * Closes the record screen by finishing InsuredRecordActivity, without setting a result.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class FinishRecordClickListener implements View.OnClickListener {
    final InsuredRecordActivity activity;

    FinishRecordClickListener(InsuredRecordActivity insuredRecordActivity) {
        this.activity = insuredRecordActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
