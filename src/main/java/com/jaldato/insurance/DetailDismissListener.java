/*
 * Dismisses the fragment's current detail popup when the popup's hide button is clicked.
 */
package com.jaldato.insurance;

import android.view.View;

final class DetailDismissListener implements View.OnClickListener {
	
	private final ProductListFragment2   f;
	
	DetailDismissListener (final ProductListFragment2 f) {
		
		this.f = f;
	}

	@Override
	public final void onClick(final View v) {
		
		f.detailPopup.dismiss();

	}
}
