/*
 * Uploads the activity's userInfo as JSON with request 2 while the activity's progress dialog is
 * shown. Only a "1" reply stores the data locally with UserInfoStore, toasts success and finishes
 * the screen. A "-2" reply toasts that the mobile number is taken by another user. Any other
 * reply, including null, toasts a failure and leaves the screen open.
 */
package com.jaldato.app.partnergroup;

import android.os.AsyncTask;
import android.widget.Toast;

import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.BitmapUtils;
import com.jaldato.bdv8.util2.SoapRequest;

final class SaveSelfInfoTask
extends AsyncTask<Object, Object, Object>
{
	/**
	 * Set on the worker thread and read in onPostExecute.
	 */
	private String result;
	final EditMySelfInfoActivity activity;

	SaveSelfInfoTask(EditMySelfInfoActivity paramEditMySelfInfoActivity){
		this.activity = paramEditMySelfInfoActivity;
	}

	protected final Object doInBackground(Object[] paramArrayOfObject){
		ApiClient localApiClient = new ApiClient(this.activity);
		String str1 = BitmapUtils.toJson(this.activity.userInfo);
		this.result = localApiClient.call(SoapRequest.build(2, str1));
		return null;
	}

	protected final void onPostExecute(Object paramObject)
	{
		super.onPostExecute((Void)paramObject);
		this.activity.progressDialog.dismiss();
		if ((this.result != null) && (this.result.equals("1"))){
			UserInfoStore.saveUserInfo(this.activity.userInfo);
			Toast.makeText(this.activity, "修改成功", 0).show();
			this.activity.finish();
		}else if ((this.result != null) && (this.result.equals("-2")))
			Toast.makeText(this.activity, "此手机号已被其他用户占用", 0).show();
		else
			Toast.makeText(this.activity, "修改失败", 0).show();
	}

	protected final void onPreExecute(){
		super.onPreExecute();
		this.activity.progressDialog.show();
	}
}
