/*
 * Ties the partner group list's scroll state to its adapter. While the list is moving, the
 * adapter's noop is called. Once the list comes to rest, the adapter prefetches for the rows now
 * visible.
 */
package com.jaldato.app.activity;

import android.widget.AbsListView;

final class PartnerGroupScrollListener implements AbsListView.OnScrollListener {
	final PartnerGroupActivity activity;

	PartnerGroupScrollListener(PartnerGroupActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			activity.adapter.noop();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			activity.adapter.noop();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// The view is passed so the adapter can find which rows are on screen.
			activity.adapter.prefetchVisible(view);
			break;
		}
	}

	/**
	 * Per-frame positions are not used; only the state changes above matter.
	 */
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// noop
	}
}
