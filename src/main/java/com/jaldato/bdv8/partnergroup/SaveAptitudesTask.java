/*
 * Saves aptitude edits in the background, first to the local user store and then to the server,
 * and reports the result. onPreExecute shows the progress dialog. doInBackground sends the signed
 * userInfo with operation code 2. onPostExecute dismisses the dialog and shows a toast.
 */
package com.jaldato.bdv8.partnergroup;

import android.os.AsyncTask;
import android.widget.Toast;

import com.jaldato.bdv8.net.ApiRequest;
import com.jaldato.bdv8.net.Md5Utils;
import com.jaldato.bdv8.net.ServerClient;

/** 保存修改到服务器上的任务。*/
final class SaveAptitudesTask extends AsyncTask<Void, Void, Void> {
	/** 该任务属于的资质界面。*/
	final EditMyAptitudesActivity activity;
	/** 操作结果字符串。*/
	private String result;
	
	/**
	 * 创建一个保存资质到服务器的任务。
	 * 
	 * @param activity 发起该线程的界面。
	 */
	SaveAptitudesTask(EditMyAptitudesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Void doInBackground(Void... params) {
		// The local copy is written before the request, so it holds the new values whatever the
		// server replies.
		activity.userManager.saveUser(activity.userInfo);
		ServerClient client = new ServerClient(activity);
		String sign_data = Md5Utils.sign(activity.userInfo);
		String op = ApiRequest.create(Integer.valueOf(2), sign_data);
		result = client.request(op);
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		activity.progressDialog.dismiss();
		// Only the reply "1" closes the screen; null or any other reply shows the failure toast
		// and keeps it open.
		if (this.result != null && this.result.equals("1")) {
			Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT)
					.show();
			// 返回
			activity.finish();
		} else {
			Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.show();
	}
}
