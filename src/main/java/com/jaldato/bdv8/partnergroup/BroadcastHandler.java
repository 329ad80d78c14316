/*
 * Reacts to message code 10 by jumping the broadcast list to its last row and restarting image
 * loading for the rows shown; any other code is ignored.
 */
package com.jaldato.bdv8.partnergroup;

import android.os.Handler;
import android.os.Message;

final class BroadcastHandler extends Handler
{
    final BroadcastActivity activity;

    BroadcastHandler(BroadcastActivity broadcastactivity)
    {
        activity = broadcastactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 10:
            // getCount() - 1 is the index of the last message, so 7 rows select row 6.
            activity.messageList.setSelection(activity.messageAdapter
                    .getCount() - 1);
            activity.messageAdapter.resumeImageLoading(activity.messageList);
            break;
        default:
            break;
        }
    }
}
