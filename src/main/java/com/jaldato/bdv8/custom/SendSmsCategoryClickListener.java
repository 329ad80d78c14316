/*
 * Loads the messages for the category picked in a dialog. The choice is stored as smsType and
 * shown on the collection button, then the list is refreshed and the dialog closed.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;

import java.util.ArrayList;

final class SendSmsCategoryClickListener implements DialogInterface.OnClickListener {
	final SendSMSActivity activity;

	SendSmsCategoryClickListener(SendSMSActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.smsType = which;
		activity.collectionButton.setText("文集:"
				+ activity.collectionTitles[which]);
		// Category 8 loads querySmsSampleList with an empty filter. Any other category loads
		// querySmsSamples for that sms_type and appends querySmsSampleList rows of the same type,
		// skipping a null result.
		if (8 == activity.smsType) {
			activity.messages = activity.dataStore.querySmsSampleList("");
		} else {
			activity.messages = activity.dataStore
					.querySmsSamples((new StringBuilder()).append(
							" WHERE sms_type=").append(activity.smsType)
							.toString());
			ArrayList<Object> customMessages = activity.dataStore
					.querySmsSampleList((new StringBuilder())
							.append(" WHERE sms_type=")
							.append(activity.smsType).toString());
			if (customMessages != null) {
				activity.messages.addAll(customMessages);
			}
		}
		( (SendSMSActivity.SmsAdapter) activity.messageList
				.getAdapter()).notifyDataSetChanged();
		dialog.cancel();
	}
}
