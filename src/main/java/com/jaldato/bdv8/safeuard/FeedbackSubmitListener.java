/*
 * Checks the feedback text before sending: empty text or text over 1000 characters gets a toast,
 * and anything else goes to sendFeedback.
 */
package com.jaldato.bdv8.safeuard;

import android.view.View;
import android.widget.Toast;

final class FeedbackSubmitListener implements android.view.View.OnClickListener {
	private final FeedbackActivity activity;

	FeedbackSubmitListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (activity.contentEdit.getText().toString().equals("")) {
			Toast.makeText(activity, "发送内容不能为空！", Toast.LENGTH_LONG).show();
		} else if (activity.contentEdit.getText().toString().length() > 1000) {
			Toast.makeText(activity, "发送内容不能超过1000字", Toast.LENGTH_LONG).show();
		} else {
			activity.sendFeedback();
		}
	}
}
