/*
 * Handler for the fragment's deferred work. Message 1, sent 200 ms after the grid's items change,
 * makes the grid adapter load images for the grid's visible cells.
 */
package com.jaldato.bdv8.insurance;

import android.os.Handler;
import android.os.Message;

final class LoadHandler extends Handler {
	final InsuranceFragment fragment;

	LoadHandler(InsuranceFragment insuranceFragment) {
		fragment = insuranceFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.gridAdapter.loadVisible(fragment.gridView);
			break;
		}
	}
}
