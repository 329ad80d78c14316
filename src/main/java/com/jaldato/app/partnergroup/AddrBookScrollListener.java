/*
 * Loads contact images in the address book only while the list is at rest, and stops loading while
 * the user drags or flings it.
 */
package com.jaldato.app.partnergroup;

import android.util.Log;
import android.widget.AbsListView;

import com.jaldato.bdv8.util.UserListAdapter;

final class AddrBookScrollListener implements AbsListView.OnScrollListener {
	final AddrBookActivity activity;

	AddrBookScrollListener(final AddrBookActivity addrBookActivity) {
		activity = addrBookActivity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		final String tag = activity.tag;
		Log.i(tag, "onScrollStateChanged :" + scrollState);
		// When idle, images load for the rows now on screen. Touch-scroll and fling both stop
		// loading through the adapter's static method.
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			activity.adapter.loadVisibleImages(view);
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			UserListAdapter.stopLoadingImages();
			break;
		case SCROLL_STATE_FLING:
			UserListAdapter.stopLoadingImages();
			break;
		}

	}
}
