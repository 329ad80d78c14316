package com.jaldato.bdv8.partnergroup;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * On every pull-to-refresh, formats the current time with these flags and hands it to the refresh
 * view.
 */
final class RefreshTimeListener
    implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final BroadcastActivity activity;

    RefreshTimeListener(BroadcastActivity broadcastactivity)
    {
        activity = broadcastactivity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // abbreviated date and time of the refresh
        String s = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(), 0x80011);
        pulltorefreshbase.h().a(s);
        // The broadcasts have no older page to load, so the refresh ends at once.
        pulltorefreshbase.onRefreshComplete();
    }
}
