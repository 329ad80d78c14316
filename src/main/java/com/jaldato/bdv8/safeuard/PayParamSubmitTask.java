/*
 * Submits one UserPayParamInfo with request 22 in the background and maps the reply to a status: 0
 * for "1", -2 for a first-attempt timeout, -3 for a retry timeout, -1 for anything else. On -2,
 * onPostExecute starts a new task with attempt flag 1, so a timeout is retried exactly once.
 */
package com.jaldato.bdv8.safeuard;

import android.os.AsyncTask;

import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.AsyncTaskRunner;
import com.jaldato.bdv8.util2.SoapRequest;
import com.jaldato.bdv8.im.model.UserPayParamInfo;

final class PayParamSubmitTask extends AsyncTask {

	private UserPayParamInfo payParam;
	final PayOthersActivity activity;

	public PayParamSubmitTask(PayOthersActivity activity,
			UserPayParamInfo userPayParamInfo) {
		super();
		this.activity = activity;
		payParam = userPayParamInfo;
	}

	protected final Object doInBackground(Object aobj[]) {
		// The caller must pass a non-empty Integer array; element 0 is the attempt flag, 0 for the
		// first run and any other value for the retry.
		Integer integers[] = (Integer[]) aobj;
		Integer integer = Integer.valueOf(0);
		integer = integers[0];

		ApiClient apiClient = new ApiClient(activity, (byte) 0);
		String result = apiClient.call(SoapRequest.build(22, payParam.fromUID,
				payParam.toName, payParam.toMobile, payParam.transactCode,
				payParam.payment, payParam.payByChannel, payParam.comment,
				payParam.comment1, payParam.payType));
		
		if (result != null && result.equals("1")) {
			return Integer.valueOf(0);
		} else if ("_TIMEOUT".equals(result)) {
			if (integer.intValue() == 0) {
				return Integer.valueOf(-2);
			} else {
				return Integer.valueOf(-3);
			}
		} else {
			return Integer.valueOf(-1);
		}
	}

	protected final void onPostExecute(Object obj) {
		Integer mNetStatus = (Integer) obj;

		super.onPostExecute(mNetStatus);
		// Only -2 triggers work; the other statuses end here with no feedback to the user.
		switch (mNetStatus.intValue()) {
		case -2:
			AsyncTaskRunner.executeTask(new PayParamSubmitTask(activity, payParam),
					new Integer[] { Integer.valueOf(1) });
			break;
		default:
			break;
		}
	}
}
