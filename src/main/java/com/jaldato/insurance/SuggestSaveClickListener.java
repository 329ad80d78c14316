package com.jaldato.insurance;

import android.view.View;

/**
 * A tap on the notice layout (rootLayout) hides it.
 */
final class SuggestSaveClickListener implements View.OnClickListener {
	
	final private SuggestSchemeActivity s;
	
	SuggestSaveClickListener (final SuggestSchemeActivity s) {
	
		this.s = s;
	}
	

	@Override
	public final void onClick(final View v) {
		
		s.rootLayout.setVisibility(View.GONE);
	}
}
