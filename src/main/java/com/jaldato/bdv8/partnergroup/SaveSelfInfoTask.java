/*
 * Uploads the edited profile in userInfo to the server in the background and saves it to the local
 * user store only on success. onPreExecute shows the progress dialog. doInBackground signs
 * userInfo and sends it with operation code 2. onPostExecute dismisses the dialog and reads the
 * reply.
 */
package com.jaldato.bdv8.partnergroup;

import android.os.AsyncTask;
import android.widget.Toast;

import com.jaldato.bdv8.net.ApiRequest;
import com.jaldato.bdv8.net.Md5Utils;
import com.jaldato.bdv8.net.ServerClient;

/** 保存个人信息到服务器的任务。*/
final class SaveSelfInfoTask extends AsyncTask<Void, Void, Void> {
	/** 该线程所属的编辑个人信息界面。*/
	final EditMySelfInfoActivity activity;
	/** 修改操作返回的字符串。*/
	private String result;
	
	/**
	 * 创建一个用于保存个人信息的任务对象。
	 * 
	 * @param activity 发起该线程的界面。
	 */
	SaveSelfInfoTask(EditMySelfInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Void doInBackground(Void... params) {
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
		// Reply "1" saves locally and closes. Reply "-2" means the mobile number is taken by
		// another user, and the screen stays open. Null or anything else is a plain failure.
		if (this.result != null && this.result.equals("1")) {
			// Here the local save runs on the UI thread after the server agrees, whereas
			// SaveAptitudesTask saves locally before sending.
			activity.userManager.saveUser(activity.userInfo);
			Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else if (this.result != null && this.result.equals("-2"))
			Toast.makeText(activity, "此手机号已被其他用户占用", Toast.LENGTH_SHORT).show();
		else {
			Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.show();
	}
}
