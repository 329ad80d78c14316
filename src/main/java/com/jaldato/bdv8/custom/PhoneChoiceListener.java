/*
 * Places a call for the number picked in PhoneCallListener's dialog, reading both numbers through
 * the owner's activity at click time rather than from the dialog items.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class PhoneChoiceListener implements DialogInterface.OnClickListener {
    final PhoneCallListener owner;

	PhoneChoiceListener(PhoneCallListener listener) {
		owner = listener;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Index 0 is the mobile and every other index is the home phone; the dialog is not
		// dismissed here.
		if (which == 0) {
			Intent intent = new Intent("android.intent.action.CALL",
					Uri.parse((new StringBuilder("tel:")).append(owner.activity.customerInfo.mobile).toString()));
			owner.activity.startActivity(intent);
		} else {
			Intent intent = new Intent("android.intent.action.CALL",
					Uri.parse((new StringBuilder("tel:")).append(owner.activity.customerInfo.homePhone).toString()));
			owner.activity.startActivity(intent);
		}
	}
}
