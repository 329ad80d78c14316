/*
 * Scroll listener for PartnerGroupActivity's list that prefetches rows only when scrolling stops.
 * AbsListView state 0 (idle) calls prefetchVisible on the list. States 1 (touch scroll) and 2
 * (fling) call the adapter's noop. onScroll does nothing.
 */
package com.jaldato.bdv8.activity;

import android.widget.AbsListView;

final class PartnerGroupScrollListener implements AbsListView.OnScrollListener {
    private final PartnerGroupActivity activity;

    PartnerGroupScrollListener( PartnerGroupActivity partnergroupactivity ) {
        
        activity = partnergroupactivity;
    }

    @Override
    public final void onScroll( AbsListView abslistview, int i, int j, int k ) {
                
    }

    @Override
    public final void onScrollStateChanged( AbsListView abslistview, int i ) {
        
        switch ( i ) {
        default:
            return;

        case 0: // '\0'
            activity.adapter.prefetchVisible( abslistview );
            return;

        case 2: // '\002'
            activity.adapter.noop();
            return;

        case 1: // '\001'
            activity.adapter.noop();
            break;
        }
    }
}
