/*
 * Sends the feedback text for the logged-in user to the server off the main thread. onPreExecute
 * shows the activity's progress dialog, doInBackground stores the server reply in
 * activity.feedbackContent, and onPostExecute cancels the dialog and reports the outcome.
 */
package com.jaldato.bdv8.safeuard;

import com.jaldato.bdv8.im.manager.UserInfoStore;
import android.os.AsyncTask;
import android.widget.Toast;

import com.jaldato.bdv8.util2.SoapRequest;
import com.jaldato.bdv8.util2.ApiClient;

final class FeedbackSubmitTask extends AsyncTask<Object, Object, Object> {
	final FeedbackActivity activity;

	FeedbackSubmitTask(FeedbackActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object... params) {
		ApiClient client = new ApiClient(activity);
		activity.feedbackContent = client.call(SoapRequest.build(new Object[] { 15,
				UserInfoStore.loadUserInfo().UID,
				activity.contentEdit.getText().toString() }));
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		activity.progressDialog.cancel();
		// Only the exact reply "1" counts as success and clears the input; any other reply shows
		// the failure toast.
		if (activity.feedbackContent.equals("1")) {
			Toast.makeText(activity, "反馈成功", Toast.LENGTH_LONG).show();
			activity.contentEdit.setText("");
		} else {
			Toast.makeText(activity, "反馈失败", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.show();
	}
}
