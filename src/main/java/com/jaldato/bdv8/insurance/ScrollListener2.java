/*
 * Pauses and resumes product image loading as the grid scrolls. Touch scrolling and flinging
 * cancel pending loads through ResultAdapter.cancelImageLoading, and coming to rest asks the
 * view's adapter to load images again.
 */
package com.jaldato.bdv8.insurance;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.jaldato.bdv8.adapter.ResultAdapter;

final class ScrollListener2 implements OnScrollListener {
	
    final ProductListFragment2 owner;
    
    ScrollListener2(ProductListFragment2 owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollstate) {
        // The cast requires the scrolled view's adapter to be a ResultAdapter.
        ResultAdapter adapter = (ResultAdapter)view.getAdapter();
        switch(scrollstate) {
            case OnScrollListener.SCROLL_STATE_FLING: {
                ResultAdapter.cancelImageLoading();
                break;
            }
            case OnScrollListener.SCROLL_STATE_IDLE: {
                adapter.loadImages(view);   //设置商品头像          
                break;
            }
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                ResultAdapter.cancelImageLoading();
                break;
            }
        }
    }
	/**
	 * Scroll positions are not used; only changes of scroll state matter here.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		
	}
}
