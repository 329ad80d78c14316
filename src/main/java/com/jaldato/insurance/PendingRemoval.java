/*
 * Holds a removed suggestion row's index and view so the row can be put back later.
 */
package com.jaldato.insurance;

import android.view.View;

final class PendingRemoval {
	
	final private SuggestSchemeActivity s;
	
	PendingRemoval (final SuggestSchemeActivity s) {
		
		this.s = s;
	}
	
	int position;
	View view;

}
