/*
 * On message 0, asks the fragment's adapter to load images for the rows visible in its list; any
 * other message is ignored.
 */
package com.jaldato.insurance;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
	final ProductListFragment fragment;
	RefreshHandler(final ProductListFragment productListFragment){
		super();
		this.fragment=productListFragment;
	}
	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			fragment.adapter.loadVisibleImages(fragment.listView);
			break;
		default:
			break;
		}
	}
}
