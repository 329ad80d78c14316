/*
 * Shares a video by SMS once the name is filled in and the mobile number passes validation. It
 * opens the SMS app for that number with a body of a fixed prefix, the video title, a newline and
 * the share URL. It then records the share by sending RequestTask code 27 with the user id, video
 * id, recipient and title, and the answer goes to sendCallback.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.net.InputValidator;
import com.jaldato.bdv8.net.RequestTask;

final class ShareVideoSmsListener implements View.OnClickListener {
	
	final ShareVideoActivity activity;

	ShareVideoSmsListener(ShareVideoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// && short-circuits, so the mobile number is only checked once the name is present.
		if (!InputValidator.isEmpty(activity.nameEditText, "姓名")
				&& InputValidator.isMobileNumber((TextView) activity.mobileEditText)) {
			// 短信分享
			Intent intent2 = new Intent(
					"android.intent.action.VIEW", Uri
							.parse((new StringBuilder("sms:"))
									.append(
											activity.mobileEditText
													.getText()
													.toString())
									.toString()));
			intent2.putExtra("sms_body",
					(new StringBuilder("保典视频"))
							.append(activity.video.Title)
							.append("\n")
							.append(activity.shareUrl)
							.toString());
			activity.startActivity(intent2);
			DataContainer.CustomerInfo customer = new DataContainer.CustomerInfo();
			customer.name = activity.nameEditText.getText()
					.toString();
			customer.phone = activity.mobileEditText
					.getText().toString();
			// The brackets around the single recipient make a one-element array string, which is
			// kept in pendingText and sent as the recipient argument.
			activity.pendingText = (new StringBuilder("["))
					.append(activity.buildRecipientJson(customer))
					.append("]").toString();
			(new RequestTask(activity,
					activity.sendCallback))
					.execute(new Object[] {
							Integer.valueOf(27),
							activity.loginConfig
									.getUID(),
							activity.video.ID,
							activity.pendingText,
							activity.video.Title,
							Integer.valueOf(0),
							Integer.valueOf(0) });
		}
	}
}
