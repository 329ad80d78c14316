/*
 * Finishes EditAccountActivity when its close view is clicked; nothing is saved here.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class EditAccountCloseListener implements View.OnClickListener {
    final EditAccountActivity activity;
    
    EditAccountCloseListener(EditAccountActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
