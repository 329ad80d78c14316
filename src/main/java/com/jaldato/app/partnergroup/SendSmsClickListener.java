/*
 * Sends the video link by SMS to the recipient typed into the share form, then uploads a record of
 * that share. The SMS app opens with the number and a prefilled body. The recipient is then saved
 * as a one-element JSON array and sent with the video's ID and title through LoadDataTask, whose
 * result goes to the activity's shareCallback.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.util2.InputValidator;
import com.jaldato.bdv8.util2.LoadDataTask;

//发送短信
final class SendSmsClickListener implements View.OnClickListener {
	final ShareVideoActivity activity;

	SendSmsClickListener(final ShareVideoActivity shareVideoActivity) {
		activity = shareVideoActivity;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens unless the name field passes the empty check and the recipient field is
		// accepted as a mobile number.
		if (!InputValidator.isEmpty(activity.inputEdit,
				"姓名")
				&& InputValidator
						.isMobileNumber(activity.recipientEdit)) {
			Uri uri = Uri.parse("sms:"
					+ activity.recipientEdit.getText()
							.toString());
			Intent intent = new Intent(
					Intent.ACTION_VIEW, uri);
			intent.putExtra(
					"sms_body",
					"示例视频" + activity.video.Title
							+ "\n" + activity.videoUrl);
			activity.startActivity(intent);

			// 发送短信后，保存到发送记录
			DataContainer.CustomerInfo customer = new DataContainer.CustomerInfo();
			customer.name = activity.inputEdit.getText()
					.toString();
			customer.mobile = activity.recipientEdit
					.getText().toString();
			activity.selectedPhones = "["
					+ ShareVideoActivity
							.customerToJson(customer)
					+ "]";
			LoadDataTask shareTask = new LoadDataTask(
					activity,
					activity.shareCallback);
			shareTask
					.execute(
							27,
							activity.loginConfig
									.getUID(),
							activity.video.ID,
							activity.selectedPhones,
							activity.video.Title,
							0,
							0);
		}
	}
}
