/*
 * Click handler that finishes the owning address book activity and closes that screen.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class AddrBookCloseListener implements View.OnClickListener {
	
	final AddrBookActivity activity;

	AddrBookCloseListener(AddrBookActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}

}
