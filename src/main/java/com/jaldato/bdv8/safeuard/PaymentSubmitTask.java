/*
 * Submits a payment record to the server in the background. On success it reloads the user's own
 * profile, saves it, stores its UID in LoginPreferences and starts a LoadDataTask. doInBackground
 * returns a code that onPostExecute maps to UI: 0 for success, -1 for a server error, -2 for a
 * first timeout (which resubmits once) and -3 for a second timeout. The progress dialog is built
 * in the constructor, shown in onPreExecute and dismissed in onPostExecute, along with any open
 * payDialog.
 */
package com.jaldato.bdv8.safeuard;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.jaldato.bdv8.ui.AlertDialogs;
import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.model.UserPayParamInfo;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.AsyncTaskRunner;
import com.jaldato.bdv8.util2.LoadDataTask;
import com.jaldato.bdv8.util2.SoapRequest;
import com.jaldato.bdv8.util2.XmlParser;

final class PaymentSubmitTask extends AsyncTask<Integer,Void,Integer>{
	private UserPayParamInfo payParam;
	private ProgressDialog progressDialog;
	final CreditConsumedtActivity activity;

	@Override
	protected final Integer doInBackground(Integer... integers) {
		// The first argument is the retry count; only 0 makes a timeout retryable, and the
		// resubmission in onPostExecute passes 1.
		int retry = integers[0];
		String result;
		ApiClient request = new ApiClient(activity);
		result = request.call(SoapRequest.build(5, payParam.fromUID, payParam.toName, payParam.toMobile, payParam.transactCode
				, payParam.payment, payParam.payByChannel, payParam.comment, payParam.comment1, payParam.payType));
		// Only the exact reply "1" counts as accepted; any other reply, including null, goes to
		// the timeout or error branch.
		if (result != null && result.equals("1")) {
			result = request.call(SoapRequest.build(1, activity.userInfoStore.loadUserInfo().userAccount));
			if (result != null&& !result.equals("")) {
				activity.userSelfInfo = new XmlParser()
						.parseUserSelfInfo(result);
				if (activity.userSelfInfo != null) {
					LoginPreferences.getInstance(
							activity).getConfig()
							.setUID(activity.userSelfInfo.UID);

					activity.userInfoStore
							.saveUserInfo(activity.userSelfInfo);
					AsyncTaskRunner.executeTask(new LoadDataTask(activity, activity.handler),
							12, 3,
							0);
					return 0;
					}
			} 
		} else {
			// 第一次超时返回 -2 以便重新提交，再次超时返回 -3
			if (result != null && result.equals("_TIMEOUT")) {
				// For example, a first run with retry 0 that gets _TIMEOUT returns -2. The
				// resubmitted task then runs with retry 1, so a second timeout returns -3 and no
				// further attempt is made.
				if (retry == 0)
					return -2;
				else
					return -3;
			} else
				return -1;
		}
		// Reached when the payment was accepted but the profile reply was empty or parsed to null;
		// it still returns 0, so the success toast is shown.
		return 0;
	}
	@Override
	protected final void onPostExecute(Integer result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		if (activity.payDialog!=null&&activity.payDialog.isShowing()) {
			activity.payDialog.dismiss();
		}
		switch (result) {
		case -1:
			AlertDialogs.showAlert(activity, "错误", "提交付费记录到服务器时出现错误，请联系示例公司！", 2130838053);
			break;
		case -2:
			Toast.makeText(activity, "提交付费记录超时，重新提交！", Toast.LENGTH_LONG).show();
			// Builds a fresh task because an AsyncTask instance can execute only once; the same
			// payParam is reused.
			AsyncTaskRunner.executeTask(new PaymentSubmitTask(activity, payParam), new Integer[]{1});
			break;
		case -3:
			AlertDialogs.showAlert(activity, "错误", "提交付费记录到服务器时出现超时，请联系示例公司！", 2130838053);
			break;
		case 0:
			activity.resetUserInfo();
			Toast.makeText(activity, "成功提交付费记录到服务器！", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	public PaymentSubmitTask(CreditConsumedtActivity activity, UserPayParamInfo payParam) {
		this.activity = activity;
		this.payParam=payParam;
		this.progressDialog = new ProgressDialog(activity);
		this.progressDialog.setTitle("请稍等");
		progressDialog.setMessage("正在提交付费记录到服务器...");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog.show();
	}
}
