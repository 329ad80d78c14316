/*
 * Opens the self editing screen when the attached view is tapped, by starting EditSelfActivity
 * from the PartnerGroupActivity it was built with.
 */
package com.jaldato.app.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.app.partnergroup.EditSelfActivity;

final class EditSelfClickListener implements View.OnClickListener {
	final PartnerGroupActivity activity;

	EditSelfClickListener(PartnerGroupActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		final Intent intent = new Intent();
		intent.setClass(activity, EditSelfActivity.class);
		// The held activity is the context, so the new screen opens on top of it.
		activity.startActivity(intent);
	}
}
