/*
 * Stores the chosen option in Conews.payGrade and shows it in pensionEdit.
 * PensionCalcClickListener2 later parses payGrade with Integer.parseInt, so each option must be an
 * integer string.
 */
package com.jaldato.insurance;

import android.content.DialogInterface;

final class ValueDialogListener implements DialogInterface.OnClickListener {
	final Conews conews;

	private final String[] options;
	
	ValueDialogListener( Conews conews,String[] options ){
		this.conews = conews;
		this.options = options;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		conews.payGrade = options[which];
		conews.pensionEdit.setText(conews.payGrade);
	}
	
}
