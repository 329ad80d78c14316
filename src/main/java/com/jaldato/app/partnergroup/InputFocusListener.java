/*
 * Hides both the more panel and the emoji panel on every focus change of the input, whether it
 * gains or loses focus, because hasFocus is not checked.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class InputFocusListener implements View.OnFocusChangeListener {

    final ChatActivity activity;
    InputFocusListener (final ChatActivity listener) {
        activity = listener;
    }
    
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        activity.morePanel.setVisibility(View.GONE);
        activity.emojiPanel.setVisibility(View.GONE);
    }
}
