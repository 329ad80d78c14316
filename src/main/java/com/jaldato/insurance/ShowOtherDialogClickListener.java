/*
 * Opens the managed dialog with id 4 on Conews; Activity.showDialog builds it through
 * onCreateDialog on first use.
 */
package com.jaldato.insurance;

import android.view.View;

final class ShowOtherDialogClickListener implements View.OnClickListener {
	final Conews conews;

	ShowOtherDialogClickListener( Conews conews ){
		this.conews = conews;
	}
	@Override
	public final void onClick(View arg0) {
		conews.showDialog(4);
	}

}
