/*
 * Closes ChatActivity when the attached view is clicked; nothing else is done and no result is
 * set.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class FinishActivityListener2 implements View.OnClickListener {
    final ChatActivity activity;

    FinishActivityListener2(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
