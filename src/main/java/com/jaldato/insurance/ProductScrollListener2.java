/*
 * Loads item images only when the product grid stops scrolling. On the idle state, the view's
 * ItemListAdapter loads images for the cells on screen. Fling and touch scrolling only call
 * ItemListAdapter.placeholder().
 */
package com.jaldato.insurance;

import android.widget.AbsListView;

import com.jaldato.bdv8.util.ItemListAdapter;

final class ProductScrollListener2 implements AbsListView.OnScrollListener {
    
    final InsuranceFragment owner;
    
    ProductScrollListener2(InsuranceFragment insruanceFragment) {
        owner = insruanceFragment;
    }
    
    /**
     * Left empty because image loading depends only on scroll state changes.
     */
    public final void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
    
    }
    
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // The cast assumes the scrolled view's adapter is an ItemListAdapter, which is what
        // InsuranceFragment sets on its grid.
        ItemListAdapter adapter = (ItemListAdapter) view.getAdapter();
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                adapter.loadVisibleImages(view);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            	ItemListAdapter.placeholder();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            	ItemListAdapter.placeholder();
                break;
            default:
                break;
        }
    }
    
}
