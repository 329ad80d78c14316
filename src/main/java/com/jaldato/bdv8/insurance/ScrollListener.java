/*
 * Loads images for the visible rows once scrolling stops, and cancels pending loads while the user
 * drags or flings. Only cells that come to rest on screen fetch their images.
 */
package com.jaldato.bdv8.insurance;

import android.widget.AbsListView;

import com.jaldato.bdv8.adapter.ResultAdapter;

final class ScrollListener implements AbsListView.OnScrollListener {
	final InsuranceFragment fragment;

	ScrollListener(InsuranceFragment insuranceFragment) {
		fragment = insuranceFragment;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// The cast relies on the view's adapter being a ResultAdapter, as it is for the fragment's
		// grid, the only view this listener is attached to.
		ResultAdapter adapter = (ResultAdapter) view.getAdapter();
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			adapter.loadVisible(view);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			ResultAdapter.cancelLoading();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			ResultAdapter.cancelLoading();
			break;
		}
	}

}
