/*
 * Implements the library interface j for the history list; each call of a sets a time label and
 * starts loading older messages.
 */
package com.jaldato.app.partnergroup;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.j;

final class PullToRefreshListener implements j<ListView> {
    final ChatHistoryWithUserActivity activity;

    PullToRefreshListener(ChatHistoryWithUserActivity activity) {
        this.activity = activity;
    }
    public final void a(PullToRefreshBase<ListView> refreshView) {
        // The label is the current date and time in abbreviated form, passed to refreshView.h().a
        // before LoadHistoryTask2 starts.
        String label = DateUtils.formatDateTime(activity.getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.h().a(label);
        new LoadHistoryTask2(activity).execute();
    }
}
