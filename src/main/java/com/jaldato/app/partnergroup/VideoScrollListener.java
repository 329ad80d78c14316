/*
 * Loads thumbnails only when the video list stops scrolling. The idle state asks the adapter to
 * fetch the visible range, while touch-scroll and fling call VideoAdapter.pauseLoading.
 */
package com.jaldato.app.partnergroup;

import android.widget.AbsListView;

final class VideoScrollListener implements AbsListView.OnScrollListener {
    final InsuranceVideoActivity activity;

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // onScroll does nothing, so thumbnail loading depends only on these state changes; any
        // state other than 0, 1 or 2 is ignored.
        switch (scrollState) {
            case 0:
                /* SCROLL_STATE_IDLE */
                activity.adapter.loadVisibleImages(view);
                break;
            case 1:
                /* SCROLL_STATE_TOUCH_SCROLL */
                VideoAdapter.pauseLoading();
                break;
            case 2:
                /* SCROLL_STATE_FLING */
                VideoAdapter.pauseLoading();
                break;
        }
    }

    VideoScrollListener(InsuranceVideoActivity paramMainActivity) {
        activity = paramMainActivity;
    }
}
