/*
 * Runs on the thread that creates it; message 1 loads images for the grid's visible items, and
 * other messages are ignored.
 */
package com.jaldato.insurance;

import android.os.Handler;
import android.os.Message;

final class ProductRefreshHandler extends Handler {
	
	private final ProductListFragment2 f;
	
	ProductRefreshHandler (final ProductListFragment2 f) {
		
		this.f = f;
	}

	@Override
	public final void handleMessage(final Message msg) {

		switch (msg.what) {
		case 1:
			this.f.gridAdapter.loadVisibleImages(this.f.gridView);
			break;

		default:
			break;
	}
}
}
