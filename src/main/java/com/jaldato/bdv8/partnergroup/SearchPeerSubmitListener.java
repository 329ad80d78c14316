/*
 * Starts the activity's SearchTask with the keyword text, but only when InputValidator.isEmpty
 * reports the keyword field as not empty. The field's label is passed to that check along with the
 * field.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

import com.jaldato.bdv8.net.InputValidator;

final class SearchPeerSubmitListener implements View.OnClickListener {
	
	final SearchPeerActivity activity;

	SearchPeerSubmitListener(SearchPeerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (!InputValidator.isEmpty(activity.keywordInput, "帐号/手机号")) {
			activity.new SearchTask().execute(new String[] { activity.keywordInput
					.getText().toString() });
		}
	}
}
