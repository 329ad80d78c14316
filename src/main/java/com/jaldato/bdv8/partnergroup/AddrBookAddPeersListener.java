/*
 * Click handler that opens AddPeersActivity, using the owning address book activity as the launch
 * context.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Intent;
import android.view.View;

final class AddrBookAddPeersListener implements View.OnClickListener {
	
	final AddrBookActivity activity;

	AddrBookAddPeersListener(AddrBookActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, AddPeersActivity.class);
		activity.startActivity(intent);
	}
}
