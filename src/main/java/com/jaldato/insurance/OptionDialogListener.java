/*
 * Stores the dialog option picked by index in Conews.area and shows it in areaText; which must
 * index into the options array given at construction.
 */
package com.jaldato.insurance;

import android.content.DialogInterface;

final class OptionDialogListener implements DialogInterface.OnClickListener {
	final Conews conews;

	private final String[] options;
	
	OptionDialogListener( Conews conews,String[] options ){
		this.conews = conews;
		this.options = options;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		conews.area = options[which];
    	conews.areaText.setText(conews.area);
	}

}
