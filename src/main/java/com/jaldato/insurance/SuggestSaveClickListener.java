package com.jaldato.insurance;

import android.view.View;

/**
 * Save button: hands off to the activity's saveSuggestions.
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
