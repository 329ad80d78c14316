/*
 * Runs on the UI thread once a SendBroadcastThread posts it, and hands that thread's activity
 * pendingMessages to updateMessageList.
 */
package com.jaldato.bdv8.partnergroup;

final class UpdateBroadcastListTask
    implements Runnable
{
    final SendBroadcastThread thread;

    UpdateBroadcastListTask(SendBroadcastThread sendbroadcastthread)
    {
        thread = sendbroadcastthread;
    }

    @Override
    public final void run()
    {
        thread.activity.updateMessageList(thread.activity.pendingMessages);
    }
}
