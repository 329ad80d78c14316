/*
 * Handles a pull-to-refresh on the broadcast list by building a label from the current time. The
 * label uses time, date and abbreviated formatting in the device's locale, and it is then handed
 * to the pull-to-refresh view.
 */
package com.jaldato.app.partnergroup;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新时显示当前时间
 */
final class PullRefreshListener2 implements com.handmark.pulltorefresh.library.j<ListView> {
    final /* synthetic */ BroadcastActivity activity;
    PullRefreshListener2(BroadcastActivity activity) {
        this.activity = activity;
    }
 
    @Override
    public final void a(PullToRefreshBase<ListView> pullToRefreshBase) {
        String label = DateUtils.formatDateTime(this.activity.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        pullToRefreshBase.h().a(label);
        // The broadcasts have no older page to load, so the refresh ends at once.
        pullToRefreshBase.p();
    }
}
