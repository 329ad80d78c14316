/*
 * Records the dialog choice as signatureIndex, refreshes the message list so it redraws with the
 * new setting, then closes the dialog.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

final class SendSmsSecondFilterClickListener implements DialogInterface.OnClickListener {
	final SendSMSActivity activity;

	SendSmsSecondFilterClickListener(SendSMSActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.signatureIndex = which;
		( (SendSMSActivity.SmsAdapter) activity.messageList
				.getAdapter()).notifyDataSetChanged();
		dialog.cancel();
	}
}
