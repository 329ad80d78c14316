/*
 * Click handler that closes GroupSuggestActivity by calling finish on it, whatever view was
 * clicked.
 */
package com.jaldato.insurance;

import android.view.View;

final class GroupSuggestBackListener implements View.OnClickListener {
    final GroupSuggestActivity activity;
    
    GroupSuggestBackListener(GroupSuggestActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
