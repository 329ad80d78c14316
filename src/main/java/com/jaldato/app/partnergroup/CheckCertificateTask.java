/*
 * Checks a qualification certificate with the server off the UI thread while a non-cancelable
 * progress dialog is shown. doInBackground sends request 17 with the user's account and the
 * certificate string, then maps the reply to a small code. onPostExecute dismisses the dialog and
 * either saves through EditMyAptitudesActivity.saveAptitudes or shows an error alert. Pass the
 * certificate string as the first execute argument.
 */
package com.jaldato.app.partnergroup;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.jaldato.bdv8.dialog.AlertDialogs;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.SoapRequest;

final class CheckCertificateTask extends AsyncTask {
	final EditMyAptitudesActivity activity;
	private ProgressDialog progressDialog;

	protected final Object doInBackground(Object[] paramArrayOfObject) {
		String str1 = (String) paramArrayOfObject[0];
		ApiClient localApiClient = new ApiClient(this.activity);
		String str2 = this.activity.userInfo.userAccount;
		String str3 = localApiClient.call(SoapRequest.build(17, str2, str1));
		// The reply "_TIMEOUT" gives -2, "1" gives 1 and "0" gives 0; null or any other reply
		// gives -1.
		byte k;
		if ((str3 != null) && (str3.equals("_TIMEOUT")))
			k = -2;
		else if ((str3 != null) && (str3.equals("1")))
			k = 1;
		else if ((str3 != null) && (str3.equals("0")))
			k = 0;
		else
			k = -1;

		return Integer.valueOf(k);

	}

	protected final void onPostExecute(Object paramObject) {
		super.onPostExecute((Integer) paramObject);
		this.progressDialog.dismiss();
		switch (((Integer) paramObject).intValue()) {
		case -2:
			AlertDialogs.showAlert(this.activity, "错误", "网络超时！",
					17301543);
			break;
		// Only code 0 goes on to save; code 1 means the server reported the certificate as a
		// duplicate.
		case 0:
			EditMyAptitudesActivity.saveAptitudes(this.activity);
			break;
		case 1:
			AlertDialogs.showAlert(this.activity, "错误", "此资格证重复，请联系示例公司！",
					17301543);

			break;
		default:
			AlertDialogs.showAlert(this.activity, "错误", "服务器出现错误！",
					17301543);
			break;
		}

	}

	public CheckCertificateTask(EditMyAptitudesActivity paramEditMyAptitudesActivity) {
		this.activity = paramEditMyAptitudesActivity;
		this.progressDialog = new ProgressDialog(paramEditMyAptitudesActivity);
		this.progressDialog.setTitle("请稍等");
		this.progressDialog.setMessage("正在检查资格证...");
		this.progressDialog.setCancelable(false);
		this.progressDialog.setCanceledOnTouchOutside(false);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		this.progressDialog.show();
	}
}
