/*
 * Hides both the emoji panel and the more panel on every focus change, whether the view gains or
 * loses focus.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class FocusHideListener implements View.OnFocusChangeListener {
    final /* synthetic */ BroadcastActivity activity;
    FocusHideListener(BroadcastActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        this.activity.emojiPanel.setVisibility(View.GONE);
        this.activity.morePanel.setVisibility(View.GONE);
    }
}
