/*
 * Background task that looks up the payee's account from the mobile number typed on
 * PayOthersActivity, picks a message template type, fills the template with the current time and
 * the payer's name, and passes the notice to the activity's sendNotice. It reads mobileEdit and
 * serviceManager from the worker thread, so both must stay set while it runs. PayRecordSubmitTask
 * starts it after a payment record is accepted.
 */
package com.jaldato.bdv8.safeuard;

import android.os.AsyncTask;

import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.util2.SoapRequest;
import com.jaldato.bdv8.util2.XmlParser;
import com.jaldato.bdv8.im.model.SysMessageTemplate;

import java.util.Calendar;

/**
 * <p>Description: 按收款人手机号查找账户，并向其发送付款通知消息的处理。</p>
 *
 */
final class PayNotifyTask extends AsyncTask {

	final PayOthersActivity activity;

	public PayNotifyTask(PayOthersActivity payOthersActivity) {
		super();
		activity = payOthersActivity;
	}

	protected final Object doInBackground(Object aobj[]) {
		String result = "";
		// Request 13 with the mobile text returns the payee account; null, empty or "_TIMEOUT"
		// skips all work and the task returns "".
		String toAccount = ((new ApiClient(activity, (byte) 0)).call(SoapRequest.build(
				13, activity.mobileEdit.getText().toString())));
		if (toAccount != null && !toAccount.equals("")
				&& !toAccount.equals("_TIMEOUT")) {
			// Type 2 is for paying someone else; paying one's own account picks 3 when the
			// authenticated flag is 1, otherwise 1.
			int type = 2;
			if (activity.serviceManager.loadUserInfo().userAccount
					.equals(toAccount)) {
				if (activity.serviceManager.loadUserInfo().isAuthenticated == 1) {
					type = 3;
				} else {
					type = 1;
				}
			}
			ApiClient apiClient = new ApiClient(activity);
			result = apiClient.call(SoapRequest.build(12, type));
			if (result != null && !result.equals("")) {
				XmlParser parser = new XmlParser();
				SysMessageTemplate sysMessageTemplate = parser
						.parseSysMessageTemplate(result);
				if (sysMessageTemplate != null) {
					String currentTime = DateUtil.format(Calendar.getInstance()
							.getTime().getTime());
					String currentUserName = activity.serviceManager.loadUserInfo().name;
					if (currentUserName == null || currentUserName.equals("")) {
						currentUserName = activity.serviceManager
								.loadUserInfo().userAccount;
					}
					String noticeContent = sysMessageTemplate.body;
					// String.replace swaps every "####" for the time and every "XX" for the payer
					// name, falling back to the account when the name is empty.
					noticeContent = noticeContent
							.replace("####", currentTime);
					noticeContent = noticeContent.replace("XX", currentUserName);
					activity.sendNotice(sysMessageTemplate.subject, noticeContent, toAccount);
				}
			}
		}

		// Returns the raw template reply or ""; no onPostExecute here uses it.
		return result;
	}
}
