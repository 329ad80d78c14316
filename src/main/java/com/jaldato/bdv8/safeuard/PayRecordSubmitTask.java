/*
 * Submits a payment record with request 5 behind a blocking progress dialog. On reply "1" it
 * refreshes the stored user info, reloads the record list through LoadDataTask and starts
 * PayNotifyTask, then returns 0. Other statuses match PayParamSubmitTask: -2 retries once with
 * flag 1, and -1, -3 and 0 each show an alert. Each attempt builds, shows and dismisses its own
 * dialog, from onPreExecute to onPostExecute.
 */
package com.jaldato.bdv8.safeuard;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.AsyncTaskRunner;
import com.jaldato.bdv8.util2.CrashReporter;
import com.jaldato.bdv8.util2.LoadDataTask;
import com.jaldato.bdv8.util2.SoapRequest;
import com.jaldato.bdv8.util2.XmlParser;
import com.jaldato.bdv8.im.manager.ServiceManager;
import com.jaldato.bdv8.im.model.UserPayParamInfo;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.pay.AlertDialogs;

/**
 * <p>Description: 提交支付记录到服务器，并发送付款通知消息的处理。</p>
 *
 */
final class PayRecordSubmitTask extends AsyncTask {

	private UserPayParamInfo payParam;
	private ProgressDialog progressDialog;
	final PayOthersActivity activity;

	public PayRecordSubmitTask(PayOthersActivity activity,
			UserPayParamInfo payParam) {
		super();
		this.activity = activity;
		this.payParam = payParam;

		// The dialog cannot be cancelled by back or outside touch, so the screen stays blocked
		// until onPostExecute dismisses it.
		progressDialog = new ProgressDialog(activity.context);
		progressDialog.setTitle("请稍等");
		progressDialog.setMessage("正在提交付费记录到服务器...");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog.show();
	}

	protected final Object doInBackground(Object objects[]) {
		// The caller must pass a non-empty Integer array whose first element is the attempt flag.
		return submitPayRecord((Integer[]) objects);
	}

	protected final void onPostExecute(Object result) {
		Integer mNetStatus = (Integer) result;
		super.onPostExecute(mNetStatus);
		progressDialog.dismiss();
		switch (mNetStatus.intValue()) {
		default:
			break;

		case -2:
			// A first timeout starts a new task with flag 1; a second timeout yields -3, so at
			// most two attempts are made.
			AsyncTaskRunner.executeTask(new PayRecordSubmitTask(activity,payParam), new Integer[] { Integer.valueOf(1) });
			break;

		case -1:
			AlertDialogs.show(activity, "错误", "提交付费记录到服务器时出现错误，请联系示例科技！", R.drawable.infoicon);
			break;

		case -3:
			AlertDialogs.show(activity, "错误", "提交付费记录到服务器时出现超时，请联系示例科技！", R.drawable.infoicon);
			break;

		case 0:
			AlertDialogs.show(activity, "成功", "成功提交付费记录到服务器！", R.drawable.infoicon_ok);
			break;
		}
	}

	private Integer submitPayRecord(Integer... params) {
		Integer taskType = params[0];

		ApiClient apiClient = new ApiClient(activity, (byte) 0);

		// Starting from "" means a thrown exception falls through to the -1 result.
		String paySubmitResult = "";
		try {
			// callOrThrow is used here so a failure can be sent to CrashReporter before the status
			// is decided.
			paySubmitResult = apiClient.callOrThrow(SoapRequest.build(5, payParam.fromUID, payParam.toName, payParam.toMobile, payParam.transactCode,payParam.payment, payParam.payByChannel,payParam.comment, payParam.comment1,payParam.payType));
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.reportCrash(activity.context, e);
		}

		if (paySubmitResult != null && paySubmitResult.equals("1")) {
			// 更新用户在线账户金融信息
			String userAccount = activity.serviceManager.loadUserInfo().userAccount;
			// Request 1 fetches the user's current account info; it is saved only if it parses,
			// and its failure does not change the returned status.
			String userInfoResult = apiClient.call(SoapRequest.build(1,userAccount));

			if (userInfoResult != null && !userInfoResult.equals("")) {
				XmlParser parser = new XmlParser();
				UserSelfInfo newUserInfo = parser.parseUserSelfInfo(userInfoResult);
				if (newUserInfo != null) {
					ServiceManager.init(activity);
					activity.serviceManager.saveUserInfo(newUserInfo);
				}
			}

			// 读取支付记录
			AsyncTaskRunner.executeTask(
					new LoadDataTask(activity, activity.taskCallback),
					new Object[] { 7, activity.serviceManager.loadUserInfo().UID, 0, 0 });

			// 发送付款通知消息
			AsyncTaskRunner.executeTask(new PayNotifyTask(activity), new Integer[0]);
			return Integer.valueOf(0);
		}

		if ("_TIMEOUT".equals(paySubmitResult)) {
			if (taskType.intValue() == 0) {
				return Integer.valueOf(-2);
			}
			return Integer.valueOf(-3);
		} else {
			return Integer.valueOf(-1);
		}
	}

}
