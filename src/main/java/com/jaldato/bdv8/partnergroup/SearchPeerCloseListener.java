/*
 * Click handler that finishes the owning search activity and closes the search screen.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

final class SearchPeerCloseListener implements View.OnClickListener {
	
	final SearchPeerActivity activity;

	SearchPeerCloseListener(SearchPeerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}

}
