/*
 * Finishes CompleteCardActivity when its close view is clicked; it holds no other state or logic.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class CardCloseListener implements android.view.View.OnClickListener{
    final CompleteCardActivity activity;
    
    CardCloseListener(CompleteCardActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
