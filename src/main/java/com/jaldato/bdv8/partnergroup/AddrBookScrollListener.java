/*
 * Passes scroll-state changes of the address book list on to the contact adapter and logs each
 * change under the activity's tag.
 */
package com.jaldato.bdv8.partnergroup;

import android.util.Log;
import android.widget.AbsListView;

import com.jaldato.bdv8.adapter.ContactListAdapter;

final class AddrBookScrollListener implements AbsListView.OnScrollListener {
	
	final AddrBookActivity activity;

	AddrBookScrollListener(AddrBookActivity activity) {
		this.activity = activity;
	}

	/**
	 * Per-frame scroll positions are not used.
	 */
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.i(activity.TAG, (new StringBuilder("onScrollStateChanged :"))
				.append(scrollState).toString());
		// 0, 1 and 2 are AbsListView's SCROLL_STATE_IDLE, TOUCH_SCROLL and FLING. Idle hands the
		// still view to the adapter, both moving states call the static busy hook, and any other
		// value is ignored.
		switch (scrollState) {
		case 0:
			activity.contactAdapter.onScrollIdle(view);
			break;

		case 1:
			ContactListAdapter.onScrollBusy();
			break;

		case 2:
			ContactListAdapter.onScrollBusy();
			break;
		}
	}
}
