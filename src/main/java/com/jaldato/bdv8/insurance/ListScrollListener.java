/*
 * Ties image loading in ProductListFragment's adapter to the list's scroll state. Loading is
 * paused while the user drags or the list flings, and starts again for the visible rows once the
 * list stops. onScroll is empty, so only state changes have an effect.
 */
package com.jaldato.bdv8.insurance;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
    final ProductListFragment fragment;

    ListScrollListener(ProductListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Only this state loads images, using the view passed in by the scroll callback.
            case SCROLL_STATE_IDLE:
                fragment.adapter.loadVisibleImages(view);
                break;

            case SCROLL_STATE_TOUCH_SCROLL:
                fragment.adapter.pauseLoading();
                break;

            // A fling pauses loading just like a touch drag, so nothing loads until the idle state
            // arrives.
            case SCROLL_STATE_FLING:
                fragment.adapter.pauseLoading();

                break;

            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
