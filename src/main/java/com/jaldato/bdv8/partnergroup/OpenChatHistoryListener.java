/*
 * Opens ChatHistoryActivity from the broadcast screen when the attached view is clicked; the
 * intent carries no extras.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Intent;
import android.view.View;

final class OpenChatHistoryListener implements android.view.View.OnClickListener
{
    final BroadcastActivity activity;

    OpenChatHistoryListener(BroadcastActivity broadcastactivity)
    {
        activity = broadcastactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, com.jaldato.bdv8.partnergroup.ChatHistoryActivity.class);
        activity.startActivity(intent);
    }
}
