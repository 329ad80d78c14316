/*
 * Loads images only when scrolling comes to rest, and calls the adapter's noop during fling and
 * touch scrolling, so image work waits until the list stops moving.
 */
package com.jaldato.app.partnergroup;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class ChatScrollListener implements OnScrollListener {

	final ChatActivity activity ;
	ChatScrollListener (final ChatActivity listener){
		activity = listener ;
	}
	
	@Override
	public final void onScroll(AbsListView view, int begin, int count,
			int end) {
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// onScroll is left empty, so all work here depends on changes of scroll state.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			activity.messageAdapter.loadVisibleImages(view);
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			activity.messageAdapter.noop();
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			activity.messageAdapter.noop();
			break;
		default:
			break;
		}
	}
}
