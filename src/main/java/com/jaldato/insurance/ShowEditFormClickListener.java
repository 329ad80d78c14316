/*
 * Switches from the preview to the edit form: it hides the preview and the submit button, shows
 * editFormLayout, then loads the form's contents.
 */
package com.jaldato.insurance;

import android.view.View;

final class ShowEditFormClickListener implements View.OnClickListener {

	final InsureOnlineActivity act;

	ShowEditFormClickListener(final InsureOnlineActivity action) {
		act = action;
	}

	@Override
	public final void onClick(final View v) {
		act.previewLayout.setVisibility(View.GONE);
		act.submitButton.setVisibility(View.GONE);
		act.editFormLayout.setVisibility(View.VISIBLE);
		act.loadEditForm();
	}
}
