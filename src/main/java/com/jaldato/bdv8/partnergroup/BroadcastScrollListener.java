/*
 * Pauses image loading in the broadcast message list while the list moves, and resumes it once
 * scrolling stops.
 */
package com.jaldato.bdv8.partnergroup;

import android.widget.AbsListView;

final class BroadcastScrollListener
    implements AbsListView.OnScrollListener
{
    final BroadcastActivity activity;

    BroadcastScrollListener(BroadcastActivity broadcastactivity)
    {
        activity = broadcastactivity;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
        switch(i)
        {
        // 0 is SCROLL_STATE_IDLE, and loading resumes for the list passed in, which holds the rows
        // now visible.
        case 0:
            activity.messageAdapter.resumeImageLoading(abslistview);
            break;
        // 1 and 2 are touch scrolling and fling, and both pause through the static
        // pauseImageLoading.
        case 1:
            BroadcastActivity.MessageListAdapter.pauseImageLoading();
            break;
        case 2:
            BroadcastActivity.MessageListAdapter.pauseImageLoading();
            break;
        default:
            break;
        }
    }
}
