/*
 * Calls the deprecated managed-dialog call showDialog(1) on the Conews instance on each click.
 */
package com.jaldato.insurance;

import android.view.View;

final class ShowDialogOneListener implements View.OnClickListener {
	
	private final Conews   f;
	
	ShowDialogOneListener (final Conews f) {
		
		this.f = f;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onClick(final View v) {
		
		f.showDialog(1);

	}
}
