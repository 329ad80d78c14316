/*
 * Click handler that opens UseClauseActivity on top of the owning AboutActivity, leaving the about
 * screen on the back stack beneath it.
 */
package com.jaldato.bdv8.safeuard;

import android.content.Intent;
import android.view.View;

final class AboutUseClauseListener implements
		android.view.View.OnClickListener {
	private final AboutActivity activity;

	AboutUseClauseListener(AboutActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, UseClauseActivity.class);
		activity.startActivity(intent);
	}
}
