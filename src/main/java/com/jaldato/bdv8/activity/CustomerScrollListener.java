/*
 * Links image loading to the customer list's scroll state. When the list comes to rest, the
 * adapter loads images for the visible rows; while the user drags or the list flings, it calls
 * refresh instead.
 */
package com.jaldato.bdv8.activity;

import android.widget.AbsListView;

final class CustomerScrollListener implements AbsListView.OnScrollListener{

    final CustomerActivity activity;

    CustomerScrollListener(CustomerActivity customerActivity) {
        this.activity = customerActivity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0, 1 and 2 are AbsListView's SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL and
        // SCROLL_STATE_FLING.
        switch (scrollState) {
            case 0:
                activity.adapter.loadVisibleImages(view);//静止
                break;
            case 1:
                activity.adapter.refresh();//滚动中
                break;
            case 2:
                activity.adapter.refresh();//飞
                break;
        }
    }
}
