/*
 * Chooses adapter work by scroll state.
 */
package com.jaldato.app.partnergroup;

import android.widget.AbsListView;

/**
 * 监听列表滚动，停止滚动时加载可见项
 */
final class ListScrollListener implements AbsListView.OnScrollListener {
    final /* synthetic */ BroadcastActivity activity;
    ListScrollListener(BroadcastActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Once scrolling stops, the adapter is asked to preload the items now on screen.
            case SCROLL_STATE_IDLE:
                this.activity.messageAdapter.preloadVisibleItems(view);
                break;
            // Both a fling and a touch scroll call initStatic, so the two moving states are
            // handled alike. The idle state is the only one that triggers preloading.
            case SCROLL_STATE_FLING:
                this.activity.messageAdapter.initStatic();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                this.activity.messageAdapter.initStatic();
                break;
        }
    }

    /**
     * Scroll positions are not used.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
