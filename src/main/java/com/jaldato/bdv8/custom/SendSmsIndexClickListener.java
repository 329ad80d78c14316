/*
 * Only records the chosen index as targetIndex, leaving the dialog open. The save-template
 * listener refuses to save while that value is negative.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

final class SendSmsIndexClickListener implements DialogInterface.OnClickListener {
	final SendSMSActivity activity;

	SendSmsIndexClickListener(SendSMSActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.targetIndex = which;
	}
}
