/*
 * Opens the managed dialog with id 3 on Conews; Activity.showDialog builds it through
 * onCreateDialog on first use.
 */
package com.jaldato.insurance;

import android.view.View;

final class ShowSelectDialogClickListener implements View.OnClickListener {
	final Conews conews;

	ShowSelectDialogClickListener( Conews conews ){
		this.conews = conews;
	}
	@Override
	public final void onClick(View v) {
		conews.showDialog(3);
	}

}
