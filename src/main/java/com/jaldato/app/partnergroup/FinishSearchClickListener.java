/*
 * Closes the peer search page when the attached view is tapped.
 */
package com.jaldato.app.partnergroup;

import android.view.View;

final class FinishSearchClickListener implements View.OnClickListener
{
	final SearchPeerActivity activity;
	
	FinishSearchClickListener(SearchPeerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
