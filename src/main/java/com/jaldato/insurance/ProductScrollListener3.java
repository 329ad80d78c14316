/*
 * Pauses image loading while a list is dragged or flung, and loads images for the visible rows
 * once it comes to rest.
 */
package com.jaldato.insurance;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.jaldato.bdv8.util.ItemListAdapter;

final class ProductScrollListener3 implements OnScrollListener {
	
	private final ProductListFragment2 f;
	
	ProductScrollListener3 (final ProductListFragment2 f) {
	
		this.f = f;

	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// The view's adapter must be an ItemListAdapter, or this cast fails.
		ItemListAdapter adapter = (ItemListAdapter) view.getAdapter();
		switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_FLING:
				ItemListAdapter.pauseImageLoading();
				break;

			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				ItemListAdapter.pauseImageLoading();
				break;

			// Idle is the only state that resumes loading, so images stay paused through a touch
			// scroll and a fling.
			case OnScrollListener.SCROLL_STATE_IDLE:
				adapter.loadVisibleImages(view);
				break;
		}
	}

	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		
		// do nothing
	}

}
