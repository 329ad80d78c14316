/*
 * Click listener that sends every click on its view to the owning SuggestSchemeActivity's
 * handleBack method, whichever view was clicked.
 */
package com.jaldato.bdv8.insurance;

import android.view.View;
import android.view.View.OnClickListener;

final class BackClickListener2 implements OnClickListener {
	
	final SuggestSchemeActivity owner;
	
	BackClickListener2(SuggestSchemeActivity activity) {
        super();
        this.owner = activity;
    }
	@Override
	public void onClick(View v) {
		owner.handleBack();
	}
}
