/*
 * Closes EditMyAptitudesActivity when its close view is clicked, by finishing the activity it
 * holds.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class AptitudesCloseListener implements View.OnClickListener {
    final EditMyAptitudesActivity activity;
    
    AptitudesCloseListener(EditMyAptitudesActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
