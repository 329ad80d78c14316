package com.jaldato.bdv8.safeuard;

import android.os.AsyncTask;
import android.widget.Toast;

import com.jaldato.bdv8.net.ApiRequest;
import com.jaldato.bdv8.net.ServerClient;

final class FeedbackSubmitTask extends AsyncTask<Object, Object, Object> {
	final FeedbackActivity activity;

	FeedbackSubmitTask(FeedbackActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object... params) {
		ServerClient client = new ServerClient(activity);
		activity.feedbackResult = client.request(ApiRequest.create(new Object[] { 15,
				activity.userManager.getSelfInfo().UID,
				activity.contentEdit.getText().toString() }));
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		activity.progressDialog.cancel();
		if (activity.feedbackResult.equals("1")) {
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
