/*
 * Opens the address book screen when the attached view is tapped, by starting AddrBookActivity
 * from the PartnerGroupActivity it was built with.
 */
package com.jaldato.app.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.app.partnergroup.AddrBookActivity;

final class AddrBookClickListener implements View.OnClickListener {
	final PartnerGroupActivity activity;

	AddrBookClickListener(PartnerGroupActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		final Intent intent = new Intent();
		intent.setClass(activity, AddrBookActivity.class);
		// The held activity is the context, so the new screen opens on top of it.
		activity.startActivity(intent);
	}
}
