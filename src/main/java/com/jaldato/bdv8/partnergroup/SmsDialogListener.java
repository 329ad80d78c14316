/*
 * Handles a two-choice dialog for a peer's phone number. Choice 0 opens the system SMS app
 * addressed to that number with an empty body. Choice 1 opens SendSMSActivity with a CustomerInfo
 * that carries only the phone. Any other index launches nothing.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jaldato.bdv8.custom.SendSMSActivity;

final class SmsDialogListener implements android.content.DialogInterface.OnClickListener {

	final PeerInfoActivity activity;

	private final String phone;

	SmsDialogListener(PeerInfoActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder("sms:")).append(phone).toString()));
			intent.putExtra("sms_body", "");
			activity.startActivity(intent);
			break;
		case 1:
			Intent intent1 = new Intent();
			intent1.setClass(activity, SendSMSActivity.class);
			com.jaldato.bdv8.data.DataContainer.CustomerInfo customerInfo = new com.jaldato.bdv8.data.DataContainer.CustomerInfo();
			customerInfo.phone = phone;
			intent1.putExtra("customer", customerInfo);
			activity.startActivity(intent1);
			break;
		default:
			break;
		}
		// The dialog is cancelled after every choice, including unknown indexes, so it is gone
		// when the user returns.
		dialog.cancel();
	}

}
