/*
 * Returns to the main list: it shows mainLayout and the submit button, hides the back button, then
 * refreshes the list's contents.
 */
package com.jaldato.insurance;

import android.view.View;

final class ShowListClickListener implements View.OnClickListener {

	final InsureOnlineActivity act;

	ShowListClickListener(final InsureOnlineActivity action) {
		act = action;
	}

	@Override
	public final void onClick(final View v) {
		act.mainLayout.setVisibility(View.VISIBLE);
		act.submitButton.setVisibility(View.VISIBLE);
		act.backButton.setVisibility(View.GONE);

		act.refreshMainLayout();

	}
}
