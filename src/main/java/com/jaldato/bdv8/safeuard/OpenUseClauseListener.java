/*
 * Click listener on AboutActivity that opens UseClauseActivity with an explicit intent, leaving
 * AboutActivity on the back stack.
 */
package com.jaldato.bdv8.safeuard;

import android.content.Intent;
import android.view.View;

final class OpenUseClauseListener implements View.OnClickListener {
	final AboutActivity activity;
	OpenUseClauseListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, UseClauseActivity.class));
	}
}
