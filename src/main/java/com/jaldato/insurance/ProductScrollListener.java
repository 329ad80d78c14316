/*
 * Holds back image loading while the product list moves. During a touch scroll or a fling, the
 * adapter is told to show placeholders. Once scrolling stops, it loads images for the rows now
 * visible.
 */
package com.jaldato.insurance;

import android.widget.AbsListView;

final class ProductScrollListener implements AbsListView.OnScrollListener {
	final ProductListFragment fragment;
	ProductScrollListener(final ProductListFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onScroll(final AbsListView view, final int arg1,
			final int arg2, final int arg3) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {

		switch (state) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			fragment.adapter.placeholder();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			fragment.adapter.loadVisibleImages(view);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			fragment.adapter.placeholder();
			break;
		}
	}
}
