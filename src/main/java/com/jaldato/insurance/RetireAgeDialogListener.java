/*
 * Maps a dialog choice index to a code in typeCodeB and one of four values written to amountEdit.
 */
package com.jaldato.insurance;

import android.content.DialogInterface;

final class RetireAgeDialogListener implements DialogInterface.OnClickListener {
	final Conews conews;
	
	RetireAgeDialogListener( Conews conews ){
		this.conews = conews;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Indexes 0 to 3 give codes "0" to "3" with 50, 55, 60 and 65; any other index leaves both
		// fields as they were.
		switch (which) {
		case 0:
			conews.typeCodeB = "0";
			conews.amountEdit.setText("50");
			break;
		case 1:
			conews.typeCodeB = "1";
			conews.amountEdit.setText("55");
			break;
		case 2:
			conews.typeCodeB = "2";
			conews.amountEdit.setText("60");
			break;
		case 3:
			conews.typeCodeB = "3";
			conews.amountEdit.setText("65");
			break;
		default:
			break;
		}
	}
	
}
