/*
 * Hides both the emoji panel and the option panel on any focus change of the attached view,
 * whether focus is gained or lost, since the flag is not read.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class HideViewsFocusListener
    implements android.view.View.OnFocusChangeListener
{
    final BroadcastActivity activity;

    HideViewsFocusListener(BroadcastActivity broadcastactivity)
    {
        activity = broadcastactivity;
    }

    @Override
    public final void onFocusChange(View view, boolean flag)
    {
        activity.emojiPanel.setVisibility(View.GONE);
        activity.optionPanel.setVisibility(View.GONE);
    }
}
