/*
 * Sends payment details to the server as SOAP request 22 off the UI thread. It uses the same
 * attempt numbering and status codes as PayRecordTask but shows no dialogs. A first-attempt
 * timeout starts one new task with attempt 1. Success, other errors and a second timeout are not
 * reported.
 */
package com.jaldato.bdv8.safeuard;

import android.os.AsyncTask;

import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.AsyncTaskRunner;
import com.jaldato.bdv8.util2.SoapRequest;
import com.jaldato.bdv8.im.model.UserPayParamInfo;

/**
 * 提交付费信息到服务器任务
 * 
 */
final class PayRetryTask extends AsyncTask {
	final AppChargeActivity activity;
	private UserPayParamInfo payInfo;

	protected final Object doInBackground(Object... params) {
		// params must be an Integer[] whose first element is the attempt number: 0 at first and 1
		// for the retry.
		Integer[] p = (Integer[]) params;
		Integer RESULT_OK = 0;
		int repeat = p[0];
		String result;
		ApiClient apiClient = new ApiClient(this.activity.context, (byte) 0);
		String method = SoapRequest.build(22, this.payInfo.fromUID,
				this.payInfo.toName, this.payInfo.toMobile,
				this.payInfo.transactCode, this.payInfo.payment,
				this.payInfo.payByChannel, this.payInfo.comment,
				this.payInfo.comment1, this.payInfo.payType);
		result = apiClient.call(method);
		// Only the exact reply 1 counts as success.
		if (result != null && result.equals("1")) {
			return RESULT_OK;
		}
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

	protected final void onPostExecute(Object result) {
		Integer r = (Integer) result;
		super.onPostExecute(r);
		switch (r) {
		case -2:
			AsyncTaskRunner.executeTask(
					new PayRetryTask(this.activity, this.payInfo),
					new Integer[] { Integer.valueOf(1) });
			break;
		}
	}

	public PayRetryTask(AppChargeActivity appChargeActivity,
			UserPayParamInfo payInfo) {
		this.activity = appChargeActivity;
		this.payInfo = payInfo;
	}
}
