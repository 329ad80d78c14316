/*
 * Shares the activity's progress dialog with the request: onPreExecute shows it and onPostExecute
 * cancels it before reporting the outcome with a toast.
 */
package com.jaldato.bdv8.safeuard;

import android.os.AsyncTask;
import android.widget.Toast;

import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.SoapRequest;

/**
 * Sends the feedback text together with the stored UID. The raw reply is kept in
 * activity.feedbackContent for onPostExecute.
 */
final class SubmitFeedbackTask extends AsyncTask<Void, Void, Void> {

	final FeedbackActivity activity;

	SubmitFeedbackTask(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		ApiClient request = new ApiClient(activity);
		activity.feedbackContent = request.call(SoapRequest.build(
				15, activity.userInfoStore.loadUserInfo().UID,
				activity.contentEdit.getText().toString()));
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		activity.progressDialog.cancel();
		// Only the exact reply "1" counts as success and clears the input; a null or any other
		// reply shows the failure toast. Calling equals on the literal keeps a null reply from
		// throwing.
		if ("1".equals(activity.feedbackContent)) {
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
