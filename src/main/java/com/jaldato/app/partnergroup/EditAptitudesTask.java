/*
 * Saves the edited profile. The background step first stores the activity's userInfo locally
 * through UserInfoStore, so the local copy changes before the server reply is known. It then sends
 * the same data as JSON with request 2. The UI step hides the activity's progress dialog, then on
 * reply "1" toasts success and finishes, and on any other reply toasts a failure.
 */
package com.jaldato.app.partnergroup;

import android.os.AsyncTask;
import android.widget.Toast;

import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.BitmapUtils;
import com.jaldato.bdv8.util2.SoapRequest;

final class EditAptitudesTask extends AsyncTask<Object, Object, Object>
{
	final EditMyAptitudesActivity activity;
	/**
	 * Written on the worker thread and read in onPostExecute, which AsyncTask runs after
	 * doInBackground has returned.
	 */
	private String result;

	EditAptitudesTask(EditMyAptitudesActivity paramEditMyAptitudesActivity)
	{
		this.activity = paramEditMyAptitudesActivity;
	}
	
	protected final Object doInBackground(Object[] paramArrayOfObject) {
		UserInfoStore.saveUserInfo(this.activity.userInfo);
		ApiClient localApiClient = new ApiClient(this.activity);
		String str1 = BitmapUtils.toJson(this.activity.userInfo);
		this.result = localApiClient.call(SoapRequest.build(2, str1));
		return null;
	}

	protected final void onPostExecute(Object paramObject){
		super.onPostExecute((Void)paramObject);
		this.activity.progressDialog.dismiss();
		if ((this.result != null) && (this.result.equals("1")))
		{
			Toast.makeText(this.activity, "修改成功", 0).show();
			this.activity.finish();
			return;
		}

		Toast.makeText(this.activity, "修改失败", 0).show();
	}

	protected final void onPreExecute(){
		super.onPreExecute();
		this.activity.progressDialog.show();
	}
}
