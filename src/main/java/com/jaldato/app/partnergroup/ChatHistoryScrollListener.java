/*
 * Links image loading to the scroll state of the history list, so row images are loaded only once
 * scrolling stops.
 */
package com.jaldato.app.partnergroup;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class ChatHistoryScrollListener implements OnScrollListener {
    final ChatHistoryWithUserActivity activity;

    ChatHistoryScrollListener(ChatHistoryWithUserActivity activity) {
        this.activity = activity;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fling and touch scrolling call the adapter's release(), and idle preloads images for the
        // rows that settled on screen; onScroll ignores updates during a scroll.
        switch (scrollState) {
        case OnScrollListener.SCROLL_STATE_FLING:
            activity.messageAdapter.release();
            break;
        case OnScrollListener.SCROLL_STATE_IDLE:
            activity.messageAdapter.loadVisibleImages(view);
            break;
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            activity.messageAdapter.release();
            break;
        }
    }
}
