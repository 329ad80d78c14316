/*
 * Sends the account's userInfo to the server in the background and reports the outcome.
 * onPreExecute shows the activity's progress dialog, doInBackground signs userInfo with Md5Utils,
 * wraps it in an ApiRequest with operation code 2 and keeps the server's reply, and onPostExecute
 * dismisses the dialog and shows a toast for the outcome.
 */
package com.jaldato.bdv8.partnergroup;

import android.os.AsyncTask;
import android.widget.Toast;

import com.jaldato.bdv8.net.ApiRequest;
import com.jaldato.bdv8.net.Md5Utils;
import com.jaldato.bdv8.net.ServerClient;

/** 修改密码的任务。*/
final class ChangePasswordTask extends AsyncTask<Void, Void, Void> {
	/** 操作要服务的活动界面。*/
	final EditAccountActivity activity;
	/** 保存修改结果的字符串。*/
	private String result;
	
	/**
	 * 创建一个用于修改密码的任务对象。
	 * 
	 * @param activity 要保存修改结果的界面对象。
	 */
	ChangePasswordTask(EditAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Void doInBackground(Void... params) {
		ServerClient client = new ServerClient(activity);
		String sign_data = Md5Utils.sign(activity.userInfo);
		String op = ApiRequest.create(Integer.valueOf(2), sign_data);
		// The reply is written here on the background thread and read in onPostExecute, which
		// AsyncTask runs only after this method returns.
		result = client.request(op);
		return null;
	}
	
	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		activity.progressDialog.dismiss();
		// Only the exact reply "1" counts as success and closes the screen; a null reply or any
		// other text shows the failure toast and leaves the screen open.
		if (this.result != null && this.result.equals("1")) {
			Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
			// 返回
			activity.finish();
		} else {
			Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.show();
	}

}
