/*
 * Submits a completed payment to the server in the background, then reloads the user's profile.
 * The constructor builds a non-cancelable progress dialog; onPreExecute shows it and onPostExecute
 * dismisses it. submitRecord does the SOAP work and returns a status code. onPostExecute turns
 * that code into a retry, an error dialog or a success dialog. The single Integer parameter is the
 * attempt number: 0 for the first submission and 1 for the automatic retry.
 */
package com.jaldato.bdv8.safeuard;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.jaldato.bdv8.alipay.AlertDialogs;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.AsyncTaskRunner;
import com.jaldato.bdv8.util2.CrashReporter;
import com.jaldato.bdv8.util2.LoadDataTask;
import com.jaldato.bdv8.util2.SoapRequest;
import com.jaldato.bdv8.util2.XmlParser;
import com.jaldato.bdv8.im.manager.LoginConfigManager;
import com.jaldato.bdv8.im.model.UserPayParamInfo;

/**
 * 异步提交付费记录到服务器
 * 
 */
final class PayRecordTask extends AsyncTask {
	final AppChargeActivity activity;
	private UserPayParamInfo payInfo;
	private ProgressDialog progressDialog;

	protected final Object doInBackground(Object... params) {
		// params must be an Integer[] holding the attempt number, as both callers pass; any other
		// array type fails the cast.
		return submitRecord((Integer[]) params);
	}

	protected final void onPostExecute(Object result) {
		Integer r = (Integer) result;
		super.onPostExecute(r);
		this.progressDialog.dismiss();
		// The retry for -2 runs as a new task with attempt 1, so a second timeout gives -3 and an
		// error dialog instead of another retry.
		switch (r) {
		case -2:
			// 首次提交超时，再提交一次
			AsyncTaskRunner.executeTask(
					new PayRecordTask(this.activity, this.payInfo),
					new Integer[] { Integer.valueOf(1) });
			break;

		case -3:
			AlertDialogs.show(this.activity.context, "错误",
					"提交付费记录到服务器时出现超时，请联系示例科技！", R.drawable.app_error_icon);
			break;

		case -1:
			AlertDialogs.show(this.activity.context, "错误",
					"提交付费记录到服务器时出现错误，请联系示例科技！", R.drawable.app_error_icon);
			break;

		case 0:
			this.activity.refreshStatus();
			AlertDialogs.show(this.activity.context, "成功", "成功提交付费记录到服务器！",
					R.drawable.app_success_icon);
			break;
		}
	}

	public PayRecordTask(AppChargeActivity appChargeActivity,
			UserPayParamInfo payInfo) {
		this.activity = appChargeActivity;
		this.payInfo = payInfo;
		this.progressDialog = new ProgressDialog(this.activity.context);
		this.progressDialog.setTitle("请稍等");
		this.progressDialog.setMessage("正在提交付费记录到服务器...");
		this.progressDialog.setCancelable(false);
		this.progressDialog.setCanceledOnTouchOutside(false);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		this.progressDialog.show();
	}

	private Integer submitRecord(Integer... params) {
		Integer RESULT_OK = 0;
		int repeat = params[0];
		String result;
		ApiClient apiClient = new ApiClient(this.activity.context, (byte) 0);
		try {
			String method = SoapRequest.build(5, this.payInfo.fromUID,
					this.payInfo.toName, this.payInfo.toMobile,
					this.payInfo.transactCode, this.payInfo.payment,
					this.payInfo.payByChannel, this.payInfo.comment,
					this.payInfo.comment1, this.payInfo.payType);
			// Any exception, including one thrown while building the request, is reported and
			// replaced by an empty result, which ends as code -1.
			result = apiClient.callOrThrow(method);
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.reportCrash(this.activity.context, e);
			result = "";
		}
		// Only the exact reply 1 counts as accepted. After that, SOAP request 1 fetches the
		// profile for the stored account.
		if (result != null && result.equals("1")) {
			String userAccount = this.activity.userManager.loadUserInfo().userAccount;
			String method = SoapRequest.build(1, userAccount);
			result = apiClient.call(method);
			// loading is set from the old selfInfo, before the new profile is parsed;
			// unauthenticated gives true.
			if (this.activity.selfInfo.isAuthenticated == 1) {
				this.activity.loading = false;
			} else {
				this.activity.loading = true;
			}
			// An empty profile reply still returns success, because the payment itself was
			// accepted.
			if (result == null || result.equals("")) {
				return RESULT_OK;
			} else {
				XmlParser parser = new XmlParser();
				this.activity.selfInfo = parser.parseUserSelfInfo(result);
				if (this.activity.selfInfo != null) {
					LoginConfigManager.getInstance(this.activity.context)
							.getConfig().setUID(this.activity.selfInfo.UID);
					this.activity.userManager
							.saveUserInfo(this.activity.selfInfo);
					LoadDataTask task = new LoadDataTask(this.activity,
							this.activity.refreshCallback);
					// When loading is false, LoadDataTask runs with 12, 3, 0; otherwise it runs
					// with 12, 1, 0. Its results go to the activity's refreshCallback.
					if (!this.activity.loading) {
						AsyncTaskRunner.executeTask(task, 12, 3, 0);
					} else {
						AsyncTaskRunner.executeTask(task, 12, 1, 0);
					}
				}
				return RESULT_OK;
			}
		} else {
			// 超时：首次提交返回 -2 以便重试，否则返回 -3；其他错误返回 -1
			if (result.equals("_TIMEOUT")) {
				if (repeat == 0) {
					return Integer.valueOf(-2);
				} else {
					return Integer.valueOf(-3);
				}
			}
			return Integer.valueOf(-1);
		}
	}
}
