/*
 * Same as ShowDialogOneListener, but requests dialog id 2 from the Conews instance on click.
 */
package com.jaldato.insurance;

import android.view.View;

final class ShowDialogTwoListener implements View.OnClickListener {
	
	private final Conews   f;
	
	ShowDialogTwoListener (final Conews f) {
		
		this.f = f;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onClick(final View v) {
		
		f.showDialog(2);

	}
}
