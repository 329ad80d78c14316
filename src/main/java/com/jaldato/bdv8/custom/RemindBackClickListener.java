/*
 * Finishes RemindActivity when clicked, so the user returns to whichever screen started it.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class RemindBackClickListener implements View.OnClickListener {
    final RemindActivity activity;

    RemindBackClickListener(RemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
