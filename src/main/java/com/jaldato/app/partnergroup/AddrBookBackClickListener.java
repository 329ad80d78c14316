/*
 * Closes the address book screen when its back control is clicked, by finishing the owning
 * AddrBookActivity.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

// 返回
final class AddrBookBackClickListener implements View.OnClickListener {
	final AddrBookActivity activity;

	AddrBookBackClickListener(final AddrBookActivity addrBookActivity) {
		activity = addrBookActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
