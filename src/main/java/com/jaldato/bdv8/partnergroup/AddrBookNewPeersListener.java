/*
 * Click handler that opens NewPeersActivity, using the owning address book activity as the launch
 * context.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Intent;
import android.view.View;

final class AddrBookNewPeersListener implements View.OnClickListener {
	
	final AddrBookActivity activity;

	AddrBookNewPeersListener(AddrBookActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, NewPeersActivity.class);
		activity.startActivity(intent);
	}
	
}
