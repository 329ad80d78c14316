/*
 * Saves the editor text as an SMS sample in the category given by targetIndex. Saving is refused
 * when no category is chosen, the text is empty, or a sample with identical content already
 * exists. Every outcome ends in a short centred toast.
 */
package com.jaldato.bdv8.custom;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import com.jaldato.bdv8.data.DataContainer;

import java.util.ArrayList;

final class SendSmsSaveTemplateClickListener implements DialogInterface.OnClickListener {
	final SendSMSActivity activity;

	SendSmsSaveTemplateClickListener(SendSMSActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A negative targetIndex means no category has been picked; the index dialog listener is
		// what sets it.
		if (activity.targetIndex < 0) {
			Toast promptToast = Toast.makeText(activity, "！",
					Toast.LENGTH_SHORT);
			promptToast.setGravity(Gravity.CENTER, 0, 0);
			promptToast.show();
		} else {
			String smsMessage = activity.messageEdit
					.getText().toString();
			// Double any quote so the message stays inside the quoted SQL value
			String where = (new StringBuilder()).append(
					" WHERE sms_content=\"").append(smsMessage.replace("\"", "\"\"")).append("\"")
					.toString();
			// The duplicate lookup runs before the empty-text check. A null or empty result counts
			// as no duplicate.
			ArrayList<Object> customMessages = activity.dataStore
					.querySmsSampleList(where);
			if (smsMessage.equals("")) {
				Toast promptToast = Toast.makeText(activity, "短信内容为空！",
						Toast.LENGTH_SHORT);
				promptToast.setGravity(Gravity.CENTER, 0, 0);
				promptToast.show();
			} else if (customMessages != null && customMessages.size() > 0) {
				Toast promptToast = Toast.makeText(activity, "自定义短信已存在！",
						Toast.LENGTH_SHORT);
				promptToast.setGravity(Gravity.CENTER, 0, 0);
				promptToast.show();
			} else {
				DataContainer.SmsSample newMessage = new DataContainer.SmsSample();
				// titleType and signType are stored as 0. smsType takes the chosen index, so the
				// category listener's sms_type query will find this sample.
				newMessage.content = new String(smsMessage);
				newMessage.titleType = 0;
				newMessage.signType = 0;
				newMessage.smsType = activity.targetIndex;
				activity.dataStore.insertSmsSample(newMessage);
				Toast promptToast = Toast.makeText(activity, "已经保存到短信文集",
						Toast.LENGTH_SHORT);
				promptToast.setGravity(Gravity.CENTER, 0, 0);
				promptToast.show();
			}
		}
	}
}
