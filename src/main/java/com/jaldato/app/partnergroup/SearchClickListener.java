/*
 * Starts a peer search for the typed account or mobile number, and skips it when InputValidator
 * reports the field as empty.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

import com.jaldato.bdv8.util2.InputValidator;

final class SearchClickListener implements View.OnClickListener
{
	final SearchPeerActivity activity;
	
	SearchClickListener(SearchPeerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if(!InputValidator.isEmpty(activity.searchInput, "\u5e10\u53f7/\u624b\u673a\u53f7")){
			new SearchPeerTask(activity).execute(activity.searchInput.getText().toString());
		}
	}
}
